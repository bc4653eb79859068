/*
 * Holds one saved video entry (id, post id, share URL and thumbnail URL) and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back by position.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "MyDataTypeVideo")
public class VideoRecord   implements Parcelable {

    /**
     * Parcelable needs this field: the platform uses CREATOR to rebuild single records and arrays
     * from a Parcel.
     */
    public static final Creator<VideoRecord> CREATOR = new Creator<VideoRecord>() {
        @Override
        public VideoRecord createFromParcel(Parcel in) {
            return new VideoRecord(in);
        }

        @Override
        public VideoRecord[] newArray(int size) {
            return new VideoRecord[size];
        }
    };


    /**
     * With autoGenerate, a value of 0 marks a row not yet stored, and the database assigns the
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String postId;

    public String videoShareUrl;

 public String videoThumbUrl;


    public VideoRecord() {
    }

    // Getters
    public int getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getVideoShareUrl() {
        return videoShareUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(postId);
        dest.writeString(videoShareUrl);
        dest.writeString(videoThumbUrl);
    }

    // Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setVideoShareUrl(String videoShareUrl) {
        this.videoShareUrl = videoShareUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Reads in the same order writeToParcel writes: int id, then postId, videoShareUrl and
     * videoThumbUrl. writeString and readString carry null values through.
     */
    protected VideoRecord(Parcel in) {
        id = in.readInt();
        postId = in.readString();
        videoShareUrl = in.readString();
        videoThumbUrl = in.readString();
    }
}
