package im.zego.zegoexpress.constants;

/**
 * Video codec.
 */
public enum ZegoVideoCodecID {
    
    /** Default video codec.                  */
    DEFAULT(0),
    
    /** SVC video codec.                   */
    SVC(1),
    
    /** VP8 video codec.                   */
    VP8(2),
    
    /** H265 video codec.                   */
    H265(3);
    
    
    /**
     * Codec code, 0 to 3. DEFAULT is 0 and is distinct from each named codec.
     */
    private int value;

    private ZegoVideoCodecID(int value) {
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
    public static ZegoVideoCodecID getZegoVideoCodecID(int state) {
        // For example, 3 returns H265 and 4 returns null. Codes are unique, so the order of the
        // checks does not change the result.
        try {
            
            if (DEFAULT.value == state) {
                return DEFAULT;
            }

            if (SVC.value == state) {
                return SVC;
            }

            if (VP8.value == state) {
                return VP8;
            }

            if (H265.value == state) {
                return H265;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
