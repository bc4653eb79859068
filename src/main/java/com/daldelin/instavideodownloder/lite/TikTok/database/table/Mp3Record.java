/*
 * Holds one saved sound entry: a database id, a post id and a sound share URL, with plain getters
 * and setters over public fields.
 */
package com.daldelin.instavideodownloder.lite.TikTok.database.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "MyDataTypeMp3")
public class Mp3Record {


    public Mp3Record() {
    }


    /**
     * Leave at 0 for new rows. Mp3DaoImpl's insert turns 0 into NULL so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String postId;

    public String soundShareUrl;


    // Getters
    public int getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getSoundShareUrl() {
        return soundShareUrl;
    }

    // Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setSoundShareUrl(String soundShareUrl) {
        this.soundShareUrl = soundShareUrl;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
