/*
 * Tells input from output audio devices by codes 0 and 1, converted both ways by value() and
 * getZegoAudioDeviceType.
 */
package im.zego.zegoexpress.constants;

/**
 * Audio device type
 */
public enum ZegoAudioDeviceType {

    /// Microphone
    INPUT(0),

    /// Speaker
    OUTPUT(1);


    private int value;

    ZegoAudioDeviceType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Any code other than 0 or 1, such as -1, returns null instead of throwing.
     */
    public static ZegoAudioDeviceType getZegoAudioDeviceType(int value) {
        try {
            return INPUT.value == value ? INPUT : (OUTPUT.value == value ? OUTPUT : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
