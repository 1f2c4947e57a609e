// Stand-in for the WebRTC fork's capturer observer, with the fork's CaptureInfo.
package org.webrtc;

public interface CapturerObserver {
    class CaptureInfo {
        public int previewWidth, previewHeight, cameraOrientation, captureType;
        public boolean isFrontCamera;
    }

    void onCapturerStarted(CaptureInfo captureInfo);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
