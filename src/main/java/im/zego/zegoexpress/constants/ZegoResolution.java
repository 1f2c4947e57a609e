package im.zego.zegoexpress.constants;

/**
 * Video resolution (optional values are `0`~`5`).
 */
@Deprecated
public enum ZegoResolution {
    
    /**
     * Codes run 0 to 5 in ascending pixel count, matching the 0~5 range in the type comment.
     */
    RESOLUTION_180x320(0),
    
    RESOLUTION_270x480(1),
    
    RESOLUTION_360x640(2),
    
    RESOLUTION_540x960(3),
    
    RESOLUTION_720x1280(4),
    
    RESOLUTION_1080x1920(5);
    
    
    /**
     * Integer code that value() returns and getZegoResolution matches on.
     */
    private int value;

    private ZegoResolution(int value) {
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
    public static ZegoResolution getZegoResolution(int state) {
        // For example, 3 returns RESOLUTION_540x960, while 6 or any negative number matches
        // nothing and returns null.
        try {
            
            if (RESOLUTION_180x320.value == state) {
                return RESOLUTION_180x320;
            }

            if (RESOLUTION_270x480.value == state) {
                return RESOLUTION_270x480;
            }

            if (RESOLUTION_360x640.value == state) {
                return RESOLUTION_360x640;
            }

            if (RESOLUTION_540x960.value == state) {
                return RESOLUTION_540x960;
            }

            if (RESOLUTION_720x1280.value == state) {
                return RESOLUTION_720x1280;
            }

            if (RESOLUTION_1080x1920.value == state) {
                return RESOLUTION_1080x1920;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
