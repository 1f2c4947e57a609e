package im.zego.zegoexpress.constants;

/**
 * Encoded video frame format.
 */
public enum ZegoVideoEncodedFrameFormat {
    
    /** AVCC, a length-prefixed packet encapsulation, refer to AVCC in `ISO 14496-15`.                   */
    AVCC(0),
    
    /** AnnexB, startcode-based packet encapsulation and startcode is `{0, 0, 0, 1}`.                   */
    AnnexB(1);
    
    
    /**
     * Format code: 0 for length-prefixed AVCC, 1 for start-code AnnexB. The constant AnnexB keeps
     * its mixed case, so valueOf needs that exact spelling.
     */
    private int value;

    private ZegoVideoEncodedFrameFormat(int value) {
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
    public static ZegoVideoEncodedFrameFormat getZegoVideoEncodedFrameFormat(int state) {
        // Codes other than 0 and 1 match nothing and return null.
        try {
            
            if (AVCC.value == state) {
                return AVCC;
            }

            if (AnnexB.value == state) {
                return AnnexB;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
