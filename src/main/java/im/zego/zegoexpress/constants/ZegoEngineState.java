/*
 * Engine start and stop states keyed by codes 0 and 1, with value() and getZegoEngineState mapping
 * each way.
 */
package im.zego.zegoexpress.constants;

/**
 * Engine State
 */
public enum ZegoEngineState {

    /// Engine started
    START(0),

    /// Engine stopped
    STOP(1);


    private int value;

    ZegoEngineState(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * An unrecognized code returns null rather than defaulting to STOP.
     */
    public static ZegoEngineState getZegoEngineState(int value) {
        try {
            return START.value == value ? START : (STOP.value == value ? STOP : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
