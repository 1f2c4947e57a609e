/*
 * Direction of a network speed test, uplink as code 0 and downlink as code 1, converted by value()
 * and getZegoNetworkSpeedTestType.
 */
package im.zego.zegoexpress.constants;

/**
 * Network speed test type
 */
public enum  ZegoNetworkSpeedTestType {

    /// Test uplink speed 测速类型，上行
    UPLINK(0),

    /// Test downlink speed 测速类型，下行
    DOWNLINK(1);


    private int value;

    ZegoNetworkSpeedTestType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Compares against UPLINK first and then DOWNLINK; any code besides 0 or 1 returns null.
     */
    public static ZegoNetworkSpeedTestType getZegoNetworkSpeedTestType(int value) {
        try {
            return UPLINK.value == value ? UPLINK : (DOWNLINK.value == value ? DOWNLINK : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
