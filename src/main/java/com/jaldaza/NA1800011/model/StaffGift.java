/*
 * A staff member read from JSON and made Parcelable so it can be passed between screens; only
 * givenPoints can change after construction.
 */
package com.jaldaza.NA1800011.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A staff member who can be given point chips.
 */
public class StaffGift implements Parcelable {
    private int id;
    private String name;
    private String post;
    private String content;
    private String message;
    private String coverImage;
    private int givenPoints;

    public StaffGift(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        post = json.optString("post");
        content = json.optString("content");
        message = json.optString("message");
        // cover_image falls back to null when absent, while the other text fields fall back to
        // empty strings, so code showing the cover must expect null.
        coverImage = json.optString("cover_image", null);
        givenPoints = json.optInt("given_points");
    }

    /**
     * Reads the seven fields in the order writeToParcel writes them: id, name, post, content,
     * message, coverImage, givenPoints; a new field means changing both methods in step.
     */
    protected StaffGift(Parcel in) {
        id = in.readInt();
        name = in.readString();
        post = in.readString();
        content = in.readString();
        message = in.readString();
        coverImage = in.readString();
        givenPoints = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(post);
        dest.writeString(content);
        dest.writeString(message);
        dest.writeString(coverImage);
        dest.writeInt(givenPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StaffGift> CREATOR = new Creator<StaffGift>() {
        @Override
        public StaffGift createFromParcel(Parcel in) {
            return new StaffGift(in);
        }

        @Override
        public StaffGift[] newArray(int size) {
            return new StaffGift[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getGivenPoints() {
        return givenPoints;
    }

    /**
     * The only setter; writeToParcel writes the current value, so a changed total is carried along
     * when the object is parcelled.
     */
    public void setGivenPoints(int givenPoints) {
        this.givenPoints = givenPoints;
    }
}
