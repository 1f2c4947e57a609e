package im.zego.zegoexpress.constants;

/**
 * Types of stream publishing channels.
 */
public enum ZegoPublishChannel {
    
    /** Main channel                  */
    MAIN(0),
    
    /** Auxiliary channel                 */
    AUX(1);
    
    
    /**
     * Channel index: MAIN is 0 and AUX is 1. getZegoPublishChannel relies on these being distinct.
     */
    private int value;

    private ZegoPublishChannel(int value) {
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
    public static ZegoPublishChannel getZegoPublishChannel(int state) {
        // Only 0 and 1 resolve. For example, 2 returns null, so check for null before use.
        try {
            
            if (MAIN.value == state) {
                return MAIN;
            }

            if (AUX.value == state) {
                return AUX;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
