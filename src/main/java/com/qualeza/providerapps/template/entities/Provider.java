/*
 * Holds an immutable record of a provider's profile, contact links, branding colors, booking flags
 * and welcome-popup settings, passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel read and write the fields in one fixed sequence. clone gives a
 * field-by-field copy, which shares only primitives and Strings.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Provider implements Parcelable, Cloneable {
    public final int Id;
    public final String Name;
    public final String Description;
    public final String Phone;
    public final String PhoneFormatted;
    public final String Email;
    public final String Website;
    public final String OtherWebsite;
    public final String LogoUrl;
    public final String BannerImageUrl;
    public final String BookAppointmentUrl;
    public final String ItunesUrl;
    public final String ColorBackground;
    public final String ColorText;
    public final String ShareApp;
    public final int Package;
    public final double TaxRate;
    public final boolean HasOnlineBooking;
    public final boolean AskUserToRate;
    public final String ItunesAppId;
    public final int PopupMessageNumber;
    public final int PopupNativeScreenCode;
    public final String PopupButtonLabel;
    /**
     * WelcomeMessagePopup passes this on only when it is longer than one character.
     */
    public final String PopupGoToUrl;
    public final String PopupMessage;

    
    /**
     * The parameter order matches the parcel order but not the field declarations. For example,
     * packageValue, taxRate and hasOnlineBooking come before colorBackground, and askUserToRate
     * sits between colorBackground and colorText, so positional calls must follow this signature.
     */
    public Provider(int id, String name, String description, String phone, String phoneFormatted, String email, String website, String otherWebsite, String logoUrl, String bannerImageUrl, String bookAppointmentUrl, String itunesUrl, int packageValue, double taxRate, boolean hasOnlineBooking, String colorBackground, boolean askUserToRate, String colorText, String itunesAppId, String shareApp,
                    int popupMessageNumber, int popupNativeScreenCode, String popupButtonLabel, String popupGoToUrl, String popupMessage) {
        Id = id;
        Name = name;
        Description = description;
        Phone = phone;
        PhoneFormatted = phoneFormatted;
        Email = email;
        Website = website;
        OtherWebsite = otherWebsite;
        LogoUrl = logoUrl;
        BannerImageUrl = bannerImageUrl;
        BookAppointmentUrl = bookAppointmentUrl;


        ItunesUrl = itunesUrl;
        Package = packageValue;
        TaxRate = taxRate;
        HasOnlineBooking = hasOnlineBooking;


        ColorBackground = colorBackground;
        AskUserToRate = askUserToRate;
        ColorText = colorText;
        ItunesAppId = itunesAppId;
        ShareApp = shareApp;

        PopupMessageNumber = popupMessageNumber;
        PopupNativeScreenCode = popupNativeScreenCode;
        PopupButtonLabel = popupButtonLabel;
        PopupGoToUrl = popupGoToUrl;
        PopupMessage = popupMessage;
    }

    /**
     * Values are read in exactly the order writeToParcel writes them, because a Parcel holds no
     * field names. Adding, removing or moving a field on one side only shifts every later value;
     * an extra string written before Package, for example, would make Package read from that
     * string's bytes.
     */
    protected Provider(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Description = in.readString();
        Phone = in.readString();
        PhoneFormatted = in.readString();
        Email = in.readString();
        Website = in.readString();
        OtherWebsite = in.readString();
        LogoUrl = in.readString();
        BannerImageUrl = in.readString();
        BookAppointmentUrl = in.readString();
        ItunesUrl = in.readString();
        Package = in.readInt();
        TaxRate = in.readDouble();
        // Each boolean travels as one byte, and any nonzero byte reads as true, matching the 1 or
        // 0 written below.
        HasOnlineBooking = in.readByte() != 0;
        ColorBackground = in.readString();
        AskUserToRate = in.readByte() != 0;
        ColorText = in.readString();
        ItunesAppId = in.readString();
        ShareApp = in.readString();
        PopupMessageNumber = in.readInt();
        PopupNativeScreenCode = in.readInt();
        PopupButtonLabel = in.readString();
        PopupGoToUrl = in.readString();
        PopupMessage = in.readString();
    }

    /**
     * flags is not consulted, and every field is written each time. A null String is written and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeString(Description);
        dest.writeString(Phone);
        dest.writeString(PhoneFormatted);
        dest.writeString(Email);
        dest.writeString(Website);
        dest.writeString(OtherWebsite);
        dest.writeString(LogoUrl);
        dest.writeString(BannerImageUrl);
        dest.writeString(BookAppointmentUrl);
        dest.writeString(ItunesUrl);
        dest.writeInt(Package);
        dest.writeDouble(TaxRate);
        dest.writeByte((byte) (HasOnlineBooking ? 1 : 0));
        dest.writeString(ColorBackground);
        dest.writeByte((byte) (AskUserToRate ? 1 : 0));
        dest.writeString(ColorText);
        dest.writeString(ItunesAppId);
        dest.writeString(ShareApp);
        dest.writeInt(PopupMessageNumber);
        dest.writeInt(PopupNativeScreenCode);
        dest.writeString(PopupButtonLabel);
        dest.writeString(PopupGoToUrl);
        dest.writeString(PopupMessage);
    }

    /**
     * Returning zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this public static field by name to rebuild Provider objects, for example
     * when StaffServicesFragment reads its arguments with getParcelable.
     */
    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };

    /**
     * Object.clone copies each field into a new instance. Since every field is a final primitive
     * or String, the copy shares only immutable values.
     */
    @Override public Provider clone() {
        try {
            return (Provider) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(); // Can't happen
        }
    }
}
