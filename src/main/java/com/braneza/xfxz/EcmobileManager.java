package com.braneza.xfxz;

/**
 * Registration of the old home screen with its framework's registration server, which can't be had
 * here: the answer is always a refusal.
 */
public class EcmobileManager {

    public interface RegisterApp {
        void onRegisterResponse(boolean result);
    }

    public static void registerApp(RegisterApp registerApp) {
        registerApp.onRegisterResponse(false);
    }
}
