/*
 * Immutable menu entry pairing an integer screen code with a label and a URL, parceled so
 * ProviderWrapper can pass a list of them between Android components. Fields go to the Parcel as
 * an int followed by two strings, and the Parcel constructor reads them back in that same order.
 */
package com.qualeza.providerapps.template.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderSubMenu implements Parcelable, Cloneable {

    public static final Creator<ProviderSubMenu> CREATOR = new Creator<ProviderSubMenu>() {
        @Override
        public ProviderSubMenu createFromParcel(Parcel in) {
            return new ProviderSubMenu(in);
        }

        @Override
        public ProviderSubMenu[] newArray(int size) {
            return new ProviderSubMenu[size];
        }
    };
    public final int NativeScreenCode;
    public final String Label;
    public final String Url;


    public ProviderSubMenu(int nativeScreenCode, String label, String url) {
        this.NativeScreenCode = nativeScreenCode;
        this.Label = label;
        this.Url = url;
    }

    protected ProviderSubMenu(Parcel in) {
        // writeToParcel writes the int first, so it must be read first; reading a string here
        // would misalign every later read.
        this.NativeScreenCode = in.readInt();
        this.Label = in.readString();
        this.Url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.NativeScreenCode);
        dest.writeString(this.Label);
        dest.writeString(this.Url);
    }

    /**
     * Object.clone copies the int and the two String references; all are immutable, so a shallow
     * copy is enough.
     */
    @Override
    public ProviderSubMenu clone() {
        try {
            return (ProviderSubMenu) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        throw new RuntimeException();
    }
}
