/*
 * Immutable bundle of eight social profile link strings, carried across Android components as a
 * Parcel and embedded in ProviderWrapper through writeParcelable. The constructor and
 * writeToParcel handle the fields in the same fixed sequence, Facebook first and Yelp last. Every
 * slot has the same String type, so swapping two reads would put one link into another's field
 * without any error; change the order in both places together. Any field may be null, because
 * Parcel string writes and reads carry null through.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderSocialMedia implements Parcelable, Cloneable {

    public static final Creator<ProviderSocialMedia> CREATOR = new Creator<ProviderSocialMedia>() {
        @Override
        public ProviderSocialMedia createFromParcel(Parcel in) {
            return new ProviderSocialMedia(in);
        }

        @Override
        public ProviderSocialMedia[] newArray(int size) {
            return new ProviderSocialMedia[size];
        }
    };
    public final String FacebookUrl;
    public final String TwitterUrl;
    public final String PinterestUrl;
    public final String InstagramUrl;
    public final String GooglePlusUrl;
    public final String YouTubeUrl;
    public final String LinkedInUrl;
    public final String YelpUrl;


    public ProviderSocialMedia(String facebookUrl, String twitterUrl, String pinterestUrl,
                               String instagramUrl, String googlePlusUrl, String youTubeUrl,
                               String linkedInUrl, String yelpUrl) {
        this.FacebookUrl = facebookUrl;
        this.TwitterUrl = twitterUrl;
        this.PinterestUrl = pinterestUrl;
        this.InstagramUrl = instagramUrl;
        this.GooglePlusUrl = googlePlusUrl;
        this.YouTubeUrl = youTubeUrl;
        this.LinkedInUrl = linkedInUrl;
        this.YelpUrl = yelpUrl;
    }

    /**
     * Reads must follow the write order in writeToParcel exactly, since nothing in the Parcel
     * labels which string is which.
     */
    protected ProviderSocialMedia(Parcel in) {
        this.FacebookUrl = in.readString();
        this.TwitterUrl = in.readString();
        this.PinterestUrl = in.readString();
        this.InstagramUrl = in.readString();
        this.GooglePlusUrl = in.readString();
        this.YouTubeUrl = in.readString();
        this.LinkedInUrl = in.readString();
        this.YelpUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FacebookUrl);
        dest.writeString(this.TwitterUrl);
        dest.writeString(this.PinterestUrl);
        dest.writeString(this.InstagramUrl);
        dest.writeString(this.GooglePlusUrl);
        dest.writeString(this.YouTubeUrl);
        dest.writeString(this.LinkedInUrl);
        dest.writeString(this.YelpUrl);
    }

    /**
     * Shallow copy through Object.clone; all fields are final, immutable Strings, so the clone and
     * the original cannot affect each other.
     */
    @Override
    public ProviderSocialMedia clone() {
        try {
            return (ProviderSocialMedia) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        throw new RuntimeException();
    }
}
