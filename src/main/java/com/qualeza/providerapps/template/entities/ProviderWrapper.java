/*
 * Immutable aggregate of everything about one provider, from the core record, address and social
 * links to lists of hours, staff, service groups, images and sub menu entries, so the whole set
 * can travel through one Parcel. writeToParcel writes the three single objects with
 * writeParcelable and the five lists with writeTypedList. The Parcel constructor reads them back
 * in exactly that order. Nested types are parceled recursively: each staff member's groups, and
 * each group's services, go through their own writeToParcel and CREATOR.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProviderWrapper implements Parcelable, Cloneable {

    public static final Creator<ProviderWrapper> CREATOR = new Creator<ProviderWrapper>() {
        @Override
        public ProviderWrapper createFromParcel(Parcel in) {
            return new ProviderWrapper(in);
        }

        @Override
        public ProviderWrapper[] newArray(int size) {
            return new ProviderWrapper[size];
        }
    };
    public final Provider Provider;
    public final ProviderAddress Address;
    public final ProviderSocialMedia SocialMedia;
    public final List<ProviderHours> Hours;
    public final List<ProviderStaff> Staff;
    public final List<ProviderServiceGroup> ServiceGroup;
    public final List<ProviderImage> Images;
    public final List<ProviderSubMenu> SubMenuList;


    public ProviderWrapper(Provider provider, ProviderAddress address, ProviderSocialMedia socialMedia,
                           List<ProviderHours> hours, List<ProviderStaff> staff, List<ProviderServiceGroup> serviceGroup,
                           List<ProviderImage> images, List<ProviderSubMenu> subMenuList) {
        this.Provider = provider;
        this.Address = address;
        this.SocialMedia = socialMedia;
        this.Hours = hours;
        this.Staff = staff;
        this.ServiceGroup = serviceGroup;
        this.Images = images;
        this.SubMenuList = subMenuList;
    }

    protected ProviderWrapper(Parcel in) {
        // readParcelable reads the class name stored by writeParcelable and needs a class loader
        // that can resolve it; a null object written on the way out comes back as null.
        this.Provider = in.readParcelable(com.qualeza.providerapps.template.entities.Provider.class.getClassLoader());
        this.Address = in.readParcelable(com.qualeza.providerapps.template.entities.ProviderAddress.class.getClassLoader());
        this.SocialMedia = in.readParcelable(com.qualeza.providerapps.template.entities.ProviderSocialMedia.class.getClassLoader());
        // createTypedArrayList uses the element type's CREATOR directly because writeTypedList
        // stores no class names; a null list written by writeTypedList reads back as null.
        this.Hours = in.createTypedArrayList(com.qualeza.providerapps.template.entities.ProviderHours.CREATOR);
        this.Staff = in.createTypedArrayList(com.qualeza.providerapps.template.entities.ProviderStaff.CREATOR);
        this.ServiceGroup = in.createTypedArrayList(com.qualeza.providerapps.template.entities.ProviderServiceGroup.CREATOR);
        this.Images = in.createTypedArrayList(com.qualeza.providerapps.template.entities.ProviderImage.CREATOR);
        this.SubMenuList = in.createTypedArrayList(com.qualeza.providerapps.template.entities.ProviderSubMenu.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed down so nested objects are written with the same flags as the wrapper.
        dest.writeParcelable(this.Provider, flags);
        dest.writeParcelable(this.Address, flags);
        dest.writeParcelable(this.SocialMedia, flags);
        dest.writeTypedList(this.Hours);
        dest.writeTypedList(this.Staff);
        dest.writeTypedList(this.ServiceGroup);
        dest.writeTypedList(this.Images);
        dest.writeTypedList(this.SubMenuList);
    }

    /**
     * Shallow copy: the clone points at the same Provider, address, social media and list objects
     * as the original, so nothing nested is duplicated.
     */
    @Override
    public ProviderWrapper clone() {
        try {
            return (ProviderWrapper) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        throw new RuntimeException();
    }
}
