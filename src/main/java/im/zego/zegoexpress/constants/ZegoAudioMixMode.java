package im.zego.zegoexpress.constants;

/**
 * Audio mix mode
 */
public enum ZegoAudioMixMode {

    /// Raw mode. Put data directly without adjusting volume.
    /// Mixed raw data may be too loud.
    RAW(0),

    /// Adaptive mode. System adaptively adjust the volume.
    /// The single original audio data may changes a lot.
    FOCUSED(1);


    private int value;

    ZegoAudioMixMode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Resolves 0 to RAW and 1 to FOCUSED; every other code returns null, so the caller has to
     * handle a missing mode.
     */
    public static ZegoAudioMixMode getZegoAudioMixMode(int value) {
        try {
            return RAW.value == value ? RAW : (FOCUSED.value == value ? FOCUSED : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
