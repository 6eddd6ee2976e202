/*
 * Immutable value holding one bookable service, flattened to and rebuilt from an Android Parcel so
 * it can travel inside Intents or Bundles, or inside the list of a ProviderServiceGroup. A Parcel
 * has no field names, so writeToParcel and the Parcel constructor must visit the six fields in the
 * same order. CREATOR is the hook Android calls to reach that constructor and to size arrays.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderService implements Parcelable, Cloneable {

    public static final Creator<ProviderService> CREATOR = new Creator<ProviderService>() {
        @Override
        public ProviderService createFromParcel(Parcel in) {
            return new ProviderService(in);
        }

        @Override
        public ProviderService[] newArray(int size) {
            return new ProviderService[size];
        }
    };
    public final String Id;
    public final String Name;
    public final boolean CanBookOnline;
    public final String Price;
    public final String Minutes;
    public final String BookAppointmentUrl;


    public ProviderService(String id, String name, boolean canBookOnline,
                           String price, String minutes, String bookAppointmentUrl) {
        this.Id = id;
        this.Name = name;
        this.CanBookOnline = canBookOnline;
        this.Price = price;
        this.Minutes = minutes;
        this.BookAppointmentUrl = bookAppointmentUrl;
    }

    protected ProviderService(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        // The boolean travels as a single byte: writeToParcel emits 1 or 0, and any nonzero byte
        // reads back as true.
        this.CanBookOnline = in.readByte() != 0;
        this.Price = in.readString();
        this.Minutes = in.readString();
        this.BookAppointmentUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeByte((byte) (this.CanBookOnline ? 1 : 0));
        dest.writeString(this.Price);
        dest.writeString(this.Minutes);
        dest.writeString(this.BookAppointmentUrl);
    }

    /**
     * Object.clone makes a shallow copy; the fields are immutable Strings and a boolean, so the
     * copy matches the original field by field. The catch path is reached only if Cloneable is
     * removed from the class.
     */
    @Override
    public ProviderService clone() {
        try {
            return (ProviderService) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        throw new RuntimeException();
    }
}
