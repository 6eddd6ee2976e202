/*
 * Immutable staff member record with text, three image references, a booking link and the service
 * groups that member offers, sent between Android components as a Parcel. Data flows as seven
 * strings in fixed order, then a presence byte, then the ProviderServiceGroup list. Each group in
 * that list writes its own ProviderService list, so one Parcel can hold three levels of nesting.
 * ProviderWrapper carries a list of these records through writeTypedList and createTypedArrayList,
 * which call writeToParcel and CREATOR here.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProviderStaff implements Parcelable, Cloneable {

    public static final Creator<ProviderStaff> CREATOR = new Creator<ProviderStaff>() {
        @Override
        public ProviderStaff createFromParcel(Parcel in) {
            return new ProviderStaff(in);
        }

        @Override
        public ProviderStaff[] newArray(int size) {
            return new ProviderStaff[size];
        }
    };
    public final String Id;
    public final String Name;
    public final String Description;
    public final String ImageUri;
    public final String IosImageUrl;
    public final String ThumbnailImageUrl;
    public final String BookAppointmentUrl;
    /**
     * Named ServiceGroup but set from the constructor's serviceGroups argument; it may be null.
     */
    public final List<ProviderServiceGroup> ServiceGroup;


    public ProviderStaff(String id, String name, String description, String imageUri, String iosImageUrl,
                         String thumbnailImageUrl, String bookAppointmentUrl, List<ProviderServiceGroup> serviceGroups) {
        this.Id = id;
        this.Name = name;
        this.Description = description;
        this.ImageUri = imageUri;
        this.IosImageUrl = iosImageUrl;
        this.ThumbnailImageUrl = thumbnailImageUrl;
        this.BookAppointmentUrl = bookAppointmentUrl;
        this.ServiceGroup = serviceGroups;
    }

    protected ProviderStaff(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Description = in.readString();
        this.ImageUri = in.readString();
        this.IosImageUrl = in.readString();
        this.ThumbnailImageUrl = in.readString();
        this.BookAppointmentUrl = in.readString();
        // Only byte 0x01 rebuilds the list; 0x00 or any other value gives null, matching the null
        // marker in writeToParcel, so an empty list and a null list stay distinct after a round
        // trip.
        if (in.readByte() == 0x01) {
            this.ServiceGroup = new ArrayList<ProviderServiceGroup>();
            // The class loader lets readList find ProviderServiceGroup, whose CREATOR then reads
            // each group along with its nested services.
            in.readList(this.ServiceGroup, ProviderServiceGroup.class.getClassLoader());
        } else {
            this.ServiceGroup = null;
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
        dest.writeString(this.ImageUri);
        dest.writeString(this.IosImageUrl);
        dest.writeString(this.ThumbnailImageUrl);
        dest.writeString(this.BookAppointmentUrl);
        if (this.ServiceGroup == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.ServiceGroup);
        }
    }

    /**
     * Shallow copy: the clone and the original share one ServiceGroup list and the same group
     * objects inside it.
     */
    @Override
    public ProviderStaff clone() {
        try {
            return (ProviderStaff) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        throw new RuntimeException();
    }
}
