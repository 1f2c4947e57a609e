/*
 * Deprecated set of playback first-frame events: first audio received (0), first video received
 * (1) and first video frame rendered (2), mapped to and from integer codes.
 */
package im.zego.zegoexpress.constants;

/**
 * @deprecated
 *
 * 拉流的各种首帧事件
 */
@Deprecated
public enum ZegoPlayerFirstFrameEvent {

    /** 首个音频 RECV 事件 */
    AUDIO_RCV(0),

    /** 首个视频 RECV 事件 */
    VIDEO_RCV(1),

    /** 视频首帧渲染事件 */
    VIDEO_RENDER(2);

    private int value;

    ZegoPlayerFirstFrameEvent(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * getZegoPlayerFirstFrameEvent(1) returns VIDEO_RCV, and codes outside 0 to 2 return null.
     */
    public static ZegoPlayerFirstFrameEvent getZegoPlayerFirstFrameEvent(int value) {
        try {
            return AUDIO_RCV.value == value ? AUDIO_RCV : (VIDEO_RCV.value == value ? VIDEO_RCV : (VIDEO_RENDER.value == value ? VIDEO_RENDER : null));
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
