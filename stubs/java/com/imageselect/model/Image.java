// Stand-in for the image picker library com.imageselect (not served): one picture of the device,
// as SelectImageActivity returns it (a Parcelable in the EXTRA_RESULT list).
package com.imageselect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    private final String name;
    private final String folderName;
    private final String path;
    private final String thumbPath;
    private final long date;

    /** date is in milliseconds since the epoch. */
    public Image(String name, String folderName, String path, String thumbPath, long date) {
        this.name = name;
        this.folderName = folderName;
        this.path = path;
        this.thumbPath = thumbPath;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(folderName);
        dest.writeString(path);
        dest.writeString(thumbPath);
        dest.writeLong(date);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
