/*
 * Holds an immutable opening-hours entry for one day, with the day and its open and close times
 * kept as unparsed strings. It supports parcels and a shallow clone.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderHours implements Parcelable, Cloneable {

    public final String Day;
    public final String Open;
    public final String Close;

    public ProviderHours(String day, String open, String close) {
        Day = day;
        Open = open;
        Close = close;
    }

    /**
     * The read order is Day, Open, Close, the same order writeToParcel uses, because a Parcel is
     * read by position.
     */
    protected ProviderHours(Parcel in) {
        Day = in.readString();
        Open = in.readString();
        Close = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Day);
        dest.writeString(Open);
        dest.writeString(Close);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProviderHours> CREATOR = new Creator<ProviderHours>() {
        @Override
        public ProviderHours createFromParcel(Parcel in) {
            return new ProviderHours(in);
        }

        @Override
        public ProviderHours[] newArray(int size) {
            return new ProviderHours[size];
        }
    };

    /**
     * Object.clone copies the three String references, and since Strings are immutable the copy
     * cannot change the original.
     */
    @Override public ProviderHours clone() {
        try {
            return (ProviderHours) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(); // Can't happen
        }
    }
}
