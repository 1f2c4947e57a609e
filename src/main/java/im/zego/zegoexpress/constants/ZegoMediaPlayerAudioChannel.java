/*
 * Selects which channel of a multichannel media file is output, coded 0 for left, 1 for right and
 * 2 for both, with value() and the static lookup converting between them.
 */
package im.zego.zegoexpress.constants;

/**
 * 多声道声音（如 2 声道）的声音通道控制音效
 *
 * * 当音频文件是多声道时，不同声道的声音通道控制音效，即多声道输出时可选左声道或右声道
 */
public enum ZegoMediaPlayerAudioChannel {

    /** 左声道 */
    LEFT(0),

    /** 右声道 */
    RIGHT(1),

    /** 左右声道都输出 */
    ALL(2);

    private int value;

    ZegoMediaPlayerAudioChannel(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * getZegoMediaPlayerAudioChannel(2) yields ALL, while a negative code or one above 2 yields
     * null.
     */
    public static ZegoMediaPlayerAudioChannel getZegoMediaPlayerAudioChannel(int value) {
        try {
            return LEFT.value == value ? LEFT : (RIGHT.value == value ? RIGHT : (ALL.value == value ? ALL : null));
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
