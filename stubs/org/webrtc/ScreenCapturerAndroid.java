// Stand-in for the WebRTC fork's screen capturer: no screen capture here; start and stop report to the observer, no frames come.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private CapturerObserver observer;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback callback) {
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver o) {
        observer = o;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        CapturerObserver.CaptureInfo info = new CapturerObserver.CaptureInfo();
        info.previewWidth = width;
        info.previewHeight = height;
        observer.onCapturerStarted(info);
    }

    @Override
    public void stopCapture() {
        observer.onCapturerStopped();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
    }
}
