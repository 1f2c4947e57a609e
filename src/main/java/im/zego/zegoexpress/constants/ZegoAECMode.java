/*
 * Echo cancellation strengths keyed by fixed integer codes; value() gives a constant's code and
 * getZegoAECMode turns a code back into its constant.
 */
package im.zego.zegoexpress.constants;

/**
 * Echo Cancellation Mode
 */
public enum ZegoAECMode {

    /// Radical
    AGGRESSIVE(0),

    /// Medium
    MEDIUM(1),

    /// Soft
    SOFT(2);


    private int value;

    ZegoAECMode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Checks codes 0, 1 and 2 in turn, so getZegoAECMode(1) returns MEDIUM and any other code,
     * such as 3, returns null.
     */
    public static ZegoAECMode getZegoAECMode(int value) {
        try {
            return AGGRESSIVE.value == value ? AGGRESSIVE : (MEDIUM.value == value ? MEDIUM : (SOFT.value == value ? SOFT : null));
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
