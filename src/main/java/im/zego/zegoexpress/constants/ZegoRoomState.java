package im.zego.zegoexpress.constants;

/**
 * Room status, indicating the current room status.
 */
public enum ZegoRoomState {
    
    /** Not connected to the room              */
    DISCONNECTED(0),
    
    /** Start logging in to the room                                */
    CONNECTING(1),
    
    /** Login to the room successfully                  */
    CONNECTED(2);
    
    
    /**
     * State code: 0 is disconnected, 1 is connecting and 2 is connected. Codes must stay unique
     * for the lookup to be unambiguous.
     */
    private int value;

    private ZegoRoomState(int value) {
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
    public static ZegoRoomState getZegoRoomState(int state) {
        // Unknown codes return null, so a caller that switches on the result must guard against
        // null first.
        try {
            
            if (DISCONNECTED.value == state) {
                return DISCONNECTED;
            }

            if (CONNECTING.value == state) {
                return CONNECTING;
            }

            if (CONNECTED.value == state) {
                return CONNECTED;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
