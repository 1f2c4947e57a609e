/*
 * Marks a mixer input as audio (0) or video (1); value() gives the code and
 * getZegoMixerInputContentType decodes it.
 */
package im.zego.zegoexpress.constants;

/**
 * Mixer input data type
 */
public enum ZegoMixerInputContentType {

    /// Audio
    AUDIO(0),

    /// Video
    VIDEO(1);


    private int value;

    ZegoMixerInputContentType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Unmatched codes produce null, so a caller decoding outside data must handle that case.
     */
    public static ZegoMixerInputContentType getZegoMixerInputContentType(int value) {
        try {
            return AUDIO.value == value ? AUDIO : (VIDEO.value == value ? VIDEO : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
