/*
 * Immutable group of services with display text, image references and a color string, passed
 * between Android components as a Parcel. Six strings are written and read in one fixed order,
 * then a presence byte, then the nested ProviderService list, so the Parcel constructor must
 * mirror writeToParcel step for step. ProviderStaff and ProviderWrapper embed lists of these
 * groups, so any change to this layout also changes the bytes of their parcels.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProviderServiceGroup implements Parcelable, Cloneable {

    public static final Creator<ProviderServiceGroup> CREATOR = new Creator<ProviderServiceGroup>() {
        @Override
        public ProviderServiceGroup createFromParcel(Parcel in) {
            return new ProviderServiceGroup(in);
        }

        @Override
        public ProviderServiceGroup[] newArray(int size) {
            return new ProviderServiceGroup[size];
        }
    };
    public final String Id;
    public final String Name;
    public final String Description;
    public final String ImageIcon;
    public final String ImageUri;
    public final String BackgroundColorRgb;
    public final List<ProviderService> Service;


    public ProviderServiceGroup(String id, String name, String description, String imageIcon,
                                String imageUri, String backgroundColorRgb, List<ProviderService> Service) {
        this.Id = id;
        this.Name = name;
        this.Description = description;
        this.ImageIcon = imageIcon;
        this.ImageUri = imageUri;
        this.BackgroundColorRgb = backgroundColorRgb;
        this.Service = Service;
    }

    protected ProviderServiceGroup(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Description = in.readString();
        this.ImageIcon = in.readString();
        this.ImageUri = in.readString();
        this.BackgroundColorRgb = in.readString();
        // A byte of 0x01 means a list follows; 0x00, or any other value, leaves Service null, so a
        // null list comes back null and an empty list comes back empty after a round trip.
        if (in.readByte() == 0x01) {
            this.Service = new ArrayList<ProviderService>();
            // readList needs ProviderService's class loader to re-create each element that
            // writeList stored.
            in.readList(this.Service, ProviderService.class.getClassLoader());
        } else {
            this.Service = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeString(this.ImageIcon);
        dest.writeString(this.ImageUri);
        dest.writeString(this.BackgroundColorRgb);
        if (this.Service == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.Service);
        }
    }

    /**
     * Shallow copy: the clone shares the same Service list instance, so changes made to that list
     * through one object are visible through the other.
     */
    @Override
    public ProviderServiceGroup clone() {
        try {
            return (ProviderServiceGroup) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        throw new RuntimeException();
    }
}
