// Stand-in for the WebRTC fork's CameraEnumerator, with the fork's frame types.
package org.webrtc;

public interface CameraEnumerator {
    enum RTCFrameType { TYPE_NV21, TYPE_TEXTURE_2D, TYPE_BOTH_NV21_AND_TEXTURE, TYPE_INVALID }

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
