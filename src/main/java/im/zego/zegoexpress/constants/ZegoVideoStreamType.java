/*
 * Enumeration of the default, small and big video stream types. Each type is paired with a fixed
 * integer code that value() returns.
 */
package im.zego.zegoexpress.constants;

/**
 * Video stream type enumeration
 */
public enum ZegoVideoStreamType {
    /** Default stream */
    DEFAULT(0),
    /** Small stream*/
    SMALL(1),
    /** Big stream*/
    BIG(2);
    private int value;

    ZegoVideoStreamType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Looks a code up by value rather than by ordinal, so 2 yields BIG. Any code outside 0 to 2
     * yields null.
     */
    public static ZegoVideoStreamType getZegoVideoStreamType(final int value) {
        try {
            return (DEFAULT.value == value) ? DEFAULT : (SMALL.value == value) ? SMALL : (BIG.value == value) ? BIG : null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
