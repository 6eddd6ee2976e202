/*
 * Holds an immutable pair of a contact type and a contact URL that can travel in a Parcel. The
 * Parcel constructor reads the two strings in the same order that writeToParcel writes them.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactDto implements Parcelable, Cloneable {

    public final String ContactType;
    public final String ContactUrl;

    public ContactDto(String type, String url) {
        ContactType = type;
        ContactUrl = url;
    }

    protected ContactDto(Parcel in) {
        ContactType = in.readString();
        ContactUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ContactType);
        dest.writeString(ContactUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel machinery looks up this static field by name to rebuild ContactDto objects
     * and arrays of them.
     */
    public static final Creator<ContactDto> CREATOR = new Creator<ContactDto>() {
        @Override
        public ContactDto createFromParcel(Parcel in) {
            return new ContactDto(in);
        }

        @Override
        public ContactDto[] newArray(int size) {
            return new ContactDto[size];
        }
    };
}
