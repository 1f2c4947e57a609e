package im.zego.zegoexpress.constants;

/**
 * Video flip.
 */
public enum ZegoVideoFlipMode {
    
    /** Not flipped                  */
    NONE(0),
    
    /** Horizontally flipped                  */
    X(1),
    
    /** Vertically flipped                  */
    Y(2),
    
    /** Vertically and horizontally flipped                  */
    XY(3);
    
    
    /**
     * Flip code: 0 for none, 1 for horizontal, 2 for vertical and 3 for both, which is 1 + 2.
     */
    private int value;

    private ZegoVideoFlipMode(int value) {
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
    public static ZegoVideoFlipMode getZegoVideoFlipMode(int state) {
        // Codes outside 0..3 return null rather than NONE.
        try {
            
            if (NONE.value == state) {
                return NONE;
            }

            if (X.value == state) {
                return X;
            }

            if (Y.value == state) {
                return Y;
            }

            if (XY.value == state) {
                return XY;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
