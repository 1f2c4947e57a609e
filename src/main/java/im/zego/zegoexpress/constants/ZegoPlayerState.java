package im.zego.zegoexpress.constants;

/**
 * Constants related to the stream player, which refers to the status of the stream player.
 */
public enum ZegoPlayerState {
    
    /** Has not started playing stream or has stopped playing stream          */
    NO_PLAY(0),
    
    /** Requesting to play stream                    */
    PLAY_REQUESTING(1),
    
    /** Stream is being played                                   */
    PLAYING(2);
    
    
    /**
     * Integer code for each state. getZegoPlayerState compares against it, so the three codes must
     * stay distinct.
     */
    private int value;

    private ZegoPlayerState(int value) {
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
    public static ZegoPlayerState getZegoPlayerState(int state) {
        // Checks run in declaration order. An unmatched integer such as 3 or -1 falls through and
        // returns null, so callers must handle null.
        try {
            
            if (NO_PLAY.value == state) {
                return NO_PLAY;
            }

            if (PLAY_REQUESTING.value == state) {
                return PLAY_REQUESTING;
            }

            if (PLAYING.value == state) {
                return PLAYING;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
