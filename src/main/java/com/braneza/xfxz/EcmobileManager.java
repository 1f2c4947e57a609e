package com.braneza.xfxz;

/**
 * Registration of the old home screen with the app; the app keeps no remote registration, so
 * registering always succeeds.
 */
public class EcmobileManager {

    public interface RegisterApp {
        void onRegisterResponse(boolean result);
    }

    public static void registerApp(RegisterApp registerApp) {
        registerApp.onRegisterResponse(true);
    }
}
