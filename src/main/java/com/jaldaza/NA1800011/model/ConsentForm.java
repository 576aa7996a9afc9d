/*
 * A consent form's id and title, made Parcelable so it can travel in an Intent or Bundle.
 */
package com.jaldaza.NA1800011.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A consent form: its terms are read by id.
 */
public class ConsentForm implements Parcelable {
    public int id;
    public String title;

    public ConsentForm(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes, id then title; changing one method without
     * the other mixes the fields up.
     */
    protected ConsentForm(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConsentForm> CREATOR = new Creator<ConsentForm>() {
        @Override
        public ConsentForm createFromParcel(Parcel in) {
            return new ConsentForm(in);
        }

        @Override
        public ConsentForm[] newArray(int size) {
            return new ConsentForm[size];
        }
    };
}
