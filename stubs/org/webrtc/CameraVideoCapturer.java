// Stand-in for the WebRTC fork's CameraVideoCapturer interface.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraSwitchHandler {
    }

    interface CameraEventsHandler {
    }

    void switchCamera(CameraSwitchHandler handler);

    void switchCamera(CameraSwitchHandler handler, String cameraName);
}
