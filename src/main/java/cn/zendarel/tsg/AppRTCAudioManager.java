package cn.zendarel.tsg;

import android.content.Context;
import android.media.AudioManager;

import java.util.Collections;
import java.util.Set;

/**
 * Puts the audio system into voice-call mode with the loudspeaker on for the session, and tells
 * the listener which output is in use.
 */
public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        if (events != null) {
            events.onAudioDeviceChanged(AudioDevice.SPEAKER_PHONE, Collections.singleton(AudioDevice.SPEAKER_PHONE));
        }
    }
}
