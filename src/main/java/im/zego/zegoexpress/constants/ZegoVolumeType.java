/*
 * Enumeration of the local and remote volume types. Each type is tied to an integer code that
 * value() returns.
 */
package im.zego.zegoexpress.constants;

/**
 * Volume type enumeration
 */

public enum ZegoVolumeType {
    /**
     * Local volume
     */
    LOCAL(0),

    /**
     * Remote volume
     */
    REMOTE(1);

    private int value;

    ZegoVolumeType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Compares the code with each constant's value in turn. For example, 0 returns LOCAL, and an
     * unmatched code returns null.
     */
    public static ZegoVolumeType getZegoVolumeType(final int value) {
        try {
            return (LOCAL.value == value) ? LOCAL : (REMOTE.value == value) ? REMOTE : null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
