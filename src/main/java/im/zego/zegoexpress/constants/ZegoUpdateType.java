package im.zego.zegoexpress.constants;

/**
 * UpdateType.
 */
public enum ZegoUpdateType {
    
    /** Added                  */
    ADD(0),
    
    /** Deleted                  */
    DELETE(1);
    
    
    /**
     * 0 means ADD and 1 means DELETE. Swapping them would invert every update read through
     * getZegoUpdateType.
     */
    private int value;

    private ZegoUpdateType(int value) {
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
    public static ZegoUpdateType getZegoUpdateType(int state) {
        // Any other code yields null, which is neither add nor delete.
        try {
            
            if (ADD.value == state) {
                return ADD;
            }

            if (DELETE.value == state) {
                return DELETE;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
