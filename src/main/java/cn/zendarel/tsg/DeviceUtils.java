package cn.zendarel.tsg;

/**
 * Reports the audio output in use, as an MRTCAndroidDeviceInfo.AudioPlayoutDeviceType code.
 * AppRTCAudioManager routes the session to the loudspeaker, so that is what it reports.
 */
public class DeviceUtils {
    private static final DeviceUtils sInstance = new DeviceUtils();

    public static DeviceUtils getDefault() {
        return sInstance;
    }

    public int getDeviceType() {
        return MRTCAndroidDeviceInfo.AudioPlayoutDeviceType.TYPE_SPEAKER.type;
    }
}
