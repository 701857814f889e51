/*
 * Holds one local recording's song id, title, time and file path. Each field is set one at a time
 * through its setter.
 */
package com.zendavia.mobile.bean;

/**
 * One local recording, parsed from its file name (title_songId_time); no JSON.
 */
public class WantSingRecordBean {

    /**
     * songId is a long, so it keeps a number taken from the file name at full range.
     */
    private long songId;
    private String title;
    /**
     * time stays a String exactly as it was given. Nothing here parses or checks it.
     */
    private String time;
    private String filePath;

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
