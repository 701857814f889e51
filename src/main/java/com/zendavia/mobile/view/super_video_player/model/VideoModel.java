package com.zendavia.mobile.view.super_video_player.model;

/**
 * The video a SuperVideoPlayer is given: its title and address.
 */
public class VideoModel {
    private final String title;
    private final String url;

    public VideoModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
