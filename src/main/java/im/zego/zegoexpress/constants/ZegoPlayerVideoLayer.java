package im.zego.zegoexpress.constants;

/**
 * Stream layer of stream playing
 */
public enum ZegoPlayerVideoLayer {
    
    /** Auto                                   */
    AUTO(0),
    
    /** No.0 basic video stream                                */
    BASE(1),
    
    /** No.1 basic video stream                                */
    BASE_EXTEND(2);
    
    
    /**
     * Integer code for the layer. AUTO takes 0, so BASE is 1 even though its comment calls it
     * No.0.
     */
    private int value;

    private ZegoPlayerVideoLayer(int value) {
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
    public static ZegoPlayerVideoLayer getZegoPlayerVideoLayer(int state) {
        // Any integer other than 0, 1 or 2 matches no constant and yields null instead of an
        // exception.
        try {
            
            if (AUTO.value == state) {
                return AUTO;
            }

            if (BASE.value == state) {
                return BASE;
            }

            if (BASE_EXTEND.value == state) {
                return BASE_EXTEND;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
