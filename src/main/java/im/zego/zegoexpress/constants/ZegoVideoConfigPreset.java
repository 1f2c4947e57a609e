/*
 * Pairs each video resolution preset with a fixed integer code, 0 through 5 in declaration order,
 * and converts in both directions. The value() method returns a constant's code, and
 * getZegoVideoConfigPreset compares a code against each constant in turn to return the matching
 * preset.
 */
package im.zego.zegoexpress.constants;

/**
 * Video resolution
 */
public enum ZegoVideoConfigPreset {
    
    /** `320 * 180`                 */
    PRESET_180P(0),
    
    /** `480 * 270`                 */
    PRESET_270P(1),
    
    /** `640 * 360`                 */
    PRESET_360P(2),
    
    /** `960 * 540`                 */
    PRESET_540P(3),
    
    /** `1280 * 720`                 */
    PRESET_720P(4),
    
    /** `1920 * 1080`                 */
    PRESET_1080P(5);
    
    
    /**
     * Integer code for the constant; lookups compare this field rather than the ordinal, so keep
     * codes distinct.
     */
    private int value;

    private ZegoVideoConfigPreset(int value) {
        this.value = value;
    }

    /**
     * Get enumeration value (internal use)
     *
     * @return Return enumerated value
     */
    public int value() {
        return this.value;
    }


    /**
     * Get the enumeration object corresponding to this enumeration integer value (internal use)
     *
     * @param state State value
     * @return Return enumeration object
     */
    public static ZegoVideoConfigPreset getZegoVideoConfigPreset(int state) {
        try {
            
            // Checks run in declaration order and the first match wins; for example, state 4 fails
            // four checks and returns PRESET_720P.
            if (PRESET_180P.value == state) {
                return PRESET_180P;
            }

            if (PRESET_270P.value == state) {
                return PRESET_270P;
            }

            if (PRESET_360P.value == state) {
                return PRESET_360P;
            }

            if (PRESET_540P.value == state) {
                return PRESET_540P;
            }

            if (PRESET_720P.value == state) {
                return PRESET_720P;
            }

            if (PRESET_1080P.value == state) {
                return PRESET_1080P;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        // Any code outside 0 to 5, such as -1 or 6, reaches here, so callers must handle null.
        return null;    
    }


}
