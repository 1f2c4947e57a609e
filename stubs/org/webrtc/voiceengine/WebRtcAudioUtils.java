// Stand-in for the WebRTC fork's audio settings: no audio processing here, so the choices have no effect.
package org.webrtc.voiceengine;

public class WebRtcAudioUtils {
    public static void setWebRtcBasedNoiseSuppressor(boolean enable) {
    }

    public static void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
    }
}
