/*
 * Audio channel layouts keyed by integer codes, with value() and getZegoAudioChannel converting in
 * each direction.
 */
package im.zego.zegoexpress.constants;

/**
 * Audio channel
 */
public enum ZegoAudioChannel {

    /// Haven't decide yet
    UNKNOWN(0),

    /// Mono
    MONO(1),

    /// Stereo
    STEREO(2);


    private int value;

    ZegoAudioChannel(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Code 0 gives UNKNOWN, which is a real constant, while codes outside 0 to 2 give null, so
     * callers must tell these two outcomes apart.
     */
    public static ZegoAudioChannel getZegoAudioChannel(int value) {
        try {
            return UNKNOWN.value == value ? UNKNOWN : (MONO.value == value ? MONO : (STEREO.value == value ? STEREO : null));
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
