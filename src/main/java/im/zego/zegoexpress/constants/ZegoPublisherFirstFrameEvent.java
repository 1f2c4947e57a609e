package im.zego.zegoexpress.constants;

/**
 * First frame capture events of stream publishing.
 */
@Deprecated
public enum ZegoPublisherFirstFrameEvent {
    
    /** Audio first frame capture notification                */
    AUDIO_CAPTURED(0),
    
    /** Video first frame capture notification                */
    VIDEO_CAPTURED(1);
    
    
    /**
     * Event code is 0 for audio and 1 for video. The type is deprecated, but value() and the
     * lookup still map both ways.
     */
    private int value;

    private ZegoPublisherFirstFrameEvent(int value) {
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
    public static ZegoPublisherFirstFrameEvent getZegoPublisherFirstFrameEvent(int state) {
        // Lookup by code. Values outside 0..1 return null rather than throwing.
        try {
            
            if (AUDIO_CAPTURED.value == state) {
                return AUDIO_CAPTURED;
            }

            if (VIDEO_CAPTURED.value == state) {
                return VIDEO_CAPTURED;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
