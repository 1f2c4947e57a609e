/*
 * Pairs an image path and a cover flag with a VideoInfo. Both constructors take a VideoInfo, so
 * there is no no-argument constructor. is_cover is set only through its setter.
 */
package com.galmenex.bean;

public class ImgInfo {
    private String path,is_cover;
    private VideoInfo videoInfo;

    /**
     * This constructor leaves path null until setPath is called.
     */
    public ImgInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ImgInfo(String path, VideoInfo videoInfo){
        this.path = path;
        this.videoInfo = videoInfo;
    }
    public String getPath() {
        return path;
    }

    public String getIs_cover() {
        return is_cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIs_cover(String is_cover) {
        this.is_cover = is_cover;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }


}
