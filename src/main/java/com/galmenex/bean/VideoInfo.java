/*
 * Holds a video's path, cover path and name, fixed at construction because there are no setters;
 * being Serializable, it can be passed in an Intent or Bundle.
 */
package com.galmenex.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private String video_path, video_cover_path, name;

    public VideoInfo(String video_path, String video_cover_path, String name) {
        this.video_path = video_path;
        this.video_cover_path = video_cover_path;
        this.name = name;
    }

    public String getVideo_path() { return video_path; }
    public String getVideo_cover_path() { return video_cover_path; }
    public String getName() { return name; }
}
