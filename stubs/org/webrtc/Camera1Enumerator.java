// Stand-in for the WebRTC fork's Camera1Enumerator: the camera can't run here, so it lists no cameras.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(RTCFrameType frameType) {
    }

    public static void setsDeviceOrientation(int orientation) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[0];
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        throw new IllegalArgumentException("no camera " + deviceName);
    }
}
