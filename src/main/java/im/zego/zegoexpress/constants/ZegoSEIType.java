package im.zego.zegoexpress.constants;

/**
 * SEI type.
 */
public enum ZegoSEIType {
    
    /** ZEGO defines the type of SEI.                   */
    ZEGO_DEFINED(0),
    
    /** Custom type of SEI, unregister.                   */
    USER_UNREGISTER(1);
    
    
    /**
     * Type code matched by getZegoSEIType: 0 for ZEGO_DEFINED, 1 for USER_UNREGISTER.
     */
    private int value;

    private ZegoSEIType(int value) {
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
    public static ZegoSEIType getZegoSEIType(int state) {
        // Any other code returns null rather than a default type.
        try {
            
            if (ZEGO_DEFINED.value == state) {
                return ZEGO_DEFINED;
            }

            if (USER_UNREGISTER.value == state) {
                return USER_UNREGISTER;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
