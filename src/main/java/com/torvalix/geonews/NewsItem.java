package com.torvalix.geonews;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * One listed story. It travels to Detail in the "NEWS" extra, so it is Serializable.
 */
public class NewsItem implements Serializable {
    String title;
    String imagePath;
    String link;
    String date;
    String datedisplay;
    /**
     * The time that date names, which every list sorts by, newest first. It stays 0 when the date
     * cannot be read, so such an item sorts last.
     */
    long dateInMilliSec;

    /**
     * Takes the "yyyy-MM-dd'T'HH:mm:ss" form that every source passes, read in the device's zone.
     */
    public void setDate(String date) {
        this.date = date;
        try {
            dateInMilliSec = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date).getTime();
        } catch (Exception e) {
            dateInMilliSec = 0;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDatedisplay(String datedisplay) {
        this.datedisplay = datedisplay;
    }

    public String getDatedisplay() {
        return datedisplay;
    }
}
