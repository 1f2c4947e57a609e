package im.zego.zegoexpress.constants;

/**
 * Usage scenarios of the engine.
 */
public enum ZegoScenario {
    
    /** 
     * Universal scenario.
     */
    GENERAL(0),
    
    /** 
     * Communication scenario.
     */
    COMMUNICATION(1),
    
    /** 
     * Live broadcast scenario.
     */
    LIVE(2);
    
    
    /**
     * Scenario code. GENERAL is 0, so an integer left at zero resolves to the general scenario.
     */
    private int value;

    private ZegoScenario(int value) {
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
    public static ZegoScenario getZegoScenario(int state) {
        // Codes outside 0..2 return null instead of falling back to GENERAL.
        try {
            
            if (GENERAL.value == state) {
                return GENERAL;
            }

            if (COMMUNICATION.value == state) {
                return COMMUNICATION;
            }

            if (LIVE.value == state) {
                return LIVE;
            }

        } catch(Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        } 

        
        return null;    
    }


}
