/*
 * A titled group of selectable strings with the subset chosen so far, Parcelable so the whole
 * state, selected included, survives a Bundle.
 */
package com.jaldaza.NA1800011.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A group of search conditions: its title, what can be selected and what is.
 */
public class StoreSearchParent implements Parcelable {
    public String title;
    public ArrayList<String> items;
    /**
     * Starts empty for a new group; items, by contrast, is the caller's list itself, not a copy.
     */
    public ArrayList<String> selected = new ArrayList<>();

    public StoreSearchParent(String title, ArrayList<String> items) {
        this.title = title;
        this.items = items;
    }

    protected StoreSearchParent(Parcel in) {
        title = in.readString();
        items = in.createStringArrayList();
        // Order must match writeToParcel: title, items, selected, so a round trip keeps what was
        // chosen.
        selected = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(items);
        dest.writeStringList(selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreSearchParent> CREATOR = new Creator<StoreSearchParent>() {
        @Override
        public StoreSearchParent createFromParcel(Parcel in) {
            return new StoreSearchParent(in);
        }

        @Override
        public StoreSearchParent[] newArray(int size) {
            return new StoreSearchParent[size];
        }
    };
}
