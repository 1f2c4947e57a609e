/*
 * Noise suppression strengths keyed by integer codes; value() gives a constant's code and
 * getZegoANSMode maps a code back to its constant.
 */
package im.zego.zegoexpress.constants;

/**
 * Ambient Noise Suppression Mode
 */
public enum ZegoANSMode {

    /// Soft
    SOFT(0),

    /// Medium
    MEDIUM(1),

    /// Radical
    AGGRESSIVE(2);


    private int value;

    ZegoANSMode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Code 0 is SOFT here but AGGRESSIVE in ZegoAECMode, so codes of the two enums cannot be
     * swapped; unmatched codes return null.
     */
    public static ZegoANSMode getZegoANSMode(int value) {
        try {
            return SOFT.value == value ? SOFT : (MEDIUM.value == value ? MEDIUM : (AGGRESSIVE.value == value ? AGGRESSIVE : null));
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
