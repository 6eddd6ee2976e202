/*
 * Holds an immutable image reference with a full URL, a thumbnail URL and a label. It is written
 * to and read from a Parcel in that order, and clone copies it shallowly.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderImage implements Parcelable, Cloneable {
    public final String Url;
    public final String Thumbnail;
    public final String Label;

    public ProviderImage(String url, String thumbnail, String label) {
        Url = url;
        Thumbnail = thumbnail;
        Label = label;
    }

    /**
     * Url, Thumbnail and Label are read in the same sequence writeToParcel uses. Swapping any two
     * on one side would swap their values after a round trip.
     */
    protected ProviderImage(Parcel in) {
        Url = in.readString();
        Thumbnail = in.readString();
        Label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Url);
        dest.writeString(Thumbnail);
        dest.writeString(Label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProviderImage> CREATOR = new Creator<ProviderImage>() {
        @Override
        public ProviderImage createFromParcel(Parcel in) {
            return new ProviderImage(in);
        }

        @Override
        public ProviderImage[] newArray(int size) {
            return new ProviderImage[size];
        }
    };

    /**
     * The copy shares the original's String fields, which is enough because none of them can be
     * changed.
     */
    @Override public ProviderImage clone() {
        try {
            return (ProviderImage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(); // Can't happen
        }
    }
}
