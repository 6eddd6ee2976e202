/*
 * Holds an immutable postal location with a name and coordinates, which can be written to a Parcel
 * and copied with clone.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderAddress implements Parcelable, Cloneable {

    public final String LocationName;
    public final String Street;
    public final String City;
    public final String State;
    public final String Zip;
    /**
     * The coordinates are held as strings, not numbers, and pass through the parcel without being
     * parsed.
     */
    public final String Lattitude;
    public final String Longitude;

    public ProviderAddress(String locationName, String street, String city, String state, String zip, String lattitude, String longitude) {
        LocationName = locationName;
        Street = street;
        City = city;
        State = state;
        Zip = zip;
        Lattitude = lattitude;
        Longitude = longitude;
    }

    /**
     * The order must match writeToParcel exactly, since parcel values are read by position with no
     * names.
     */
    protected ProviderAddress(Parcel in) {
        LocationName = in.readString();
        Street = in.readString();
        City = in.readString();
        State = in.readString();
        Zip = in.readString();
        Lattitude = in.readString();
        Longitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LocationName);
        dest.writeString(Street);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeString(Zip);
        dest.writeString(Lattitude);
        dest.writeString(Longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this static field to rebuild single instances and arrays of them.
     */
    public static final Creator<ProviderAddress> CREATOR = new Creator<ProviderAddress>() {
        @Override
        public ProviderAddress createFromParcel(Parcel in) {
            return new ProviderAddress(in);
        }

        @Override
        public ProviderAddress[] newArray(int size) {
            return new ProviderAddress[size];
        }
    };

    /**
     * A shallow copy is enough here because every field is a final String.
     */
    @Override public ProviderAddress clone() {
        try {
            return (ProviderAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(); // Can't happen
        }
    }
}
