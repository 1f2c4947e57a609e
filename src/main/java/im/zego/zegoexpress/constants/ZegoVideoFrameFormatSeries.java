/*
 * Enumeration of the two video frame format series, RGB and YUV. Each constant is tied to a fixed
 * integer code that value() returns and the lookup below maps back to the constant.
 */
package im.zego.zegoexpress.constants;

/**
 * Video format series enumeration
 */
public enum ZegoVideoFrameFormatSeries {
    /**
     * RGB format
     */
    RGB(0),
    /**
     * YUV format
     */
    YUV(1);

    private int value;

    ZegoVideoFrameFormatSeries(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Maps a code back to its constant by comparing it with each constant's value. For example, 1
     * gives YUV, and any code other than 0 or 1 gives null.
     */
    public static ZegoVideoFrameFormatSeries getZegoVideoFrameFormatSeries(final int value) {
        try {
            return (RGB.value == value) ? RGB : (YUV.value == value) ? YUV : null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
