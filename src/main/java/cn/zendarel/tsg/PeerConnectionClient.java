/*
 * Bridges native WebRTC code to Android camera and screen capture. Native code calls the
 * @CalledByNative methods to build codec factories, to start and stop a camera or
 * screen-projection capturer, and to switch cameras. Each captured frame goes back to native code
 * through nativeOnFrame or nativeOnScreenFrame, with the track-source handle that native code
 * supplied. The constructor must run first, because it initializes PeerConnectionFactory and
 * stores the EglBase that the static codec factories and both SurfaceTextureHelpers use. Camera
 * frames first pass through an optional listener that can hold them back, while screen frames go
 * straight to native code; close stops and releases capturers, helpers and the EglBase.
 */
package cn.zendarel.tsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.CalledByNative;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoFrame;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * Peer connection client implementation.
 */
class PeerConnectionClient {
    private static final String TAG = "PeerConnectionClient";
    /**
     * Static, so the EglBase from the most recently constructed client is the one the static
     * factory methods and every later texture helper use; closeInternal releases it.
     */
    private static EglBase sRootEglBase;
    private static final ExecutorService sExecutor;
    /**
     * Permission result handed to ScreenCapturerAndroid; it has to be set through
     * setsMediaProjectionPermissionResultData before createScreencastSource builds a new screen
     * capturer.
     */
    private static Intent sMediaProjectionPermissionResultData;
    public final Context mAppContext;
    /**
     * Assigned in createVideoSource; switchCameraInternal(int) reads its device list, so switching
     * by index depends on createVideoSource having run.
     */
    CameraEnumerator mEnumerator;
    private final PeerConnectionParameters mConnectParameters;
    @Nullable
    private VideoCapturer mVideoCapturer;
    @Nullable
    private VideoCapturer mScreencastVideoCapture;
    @Nullable
    private SurfaceTextureHelper mSurfaceTextureHelper;
    @Nullable
    private SurfaceTextureHelper mScreenSurfaceTextureHelper;
    /**
     * These two flags are set false when a capture starts and true when it stops, so the stop
     * methods skip a capturer that is not running.
     */
    @Nullable
    private boolean mVideoCaptureStopped;
    private boolean mScreenVideoCaptureStopped;
    /**
     * NV21 unless setLocalVideoProcessListener changes it; createVideoSource maps it to the
     * enumerator's frame type, so a change only takes effect for capturers created afterwards.
     */
    private MRTCAdapter.MRTCVideoFrameType mrtcFrameType = MRTCAdapter.MRTCVideoFrameType.TYPE_NV21;
    private MRTCAdapter.MRTCVideoFrameListener mrtcVideoFrameListener;
    private MyBroadcastReceive broadcastReceive;
    /**
     * Native track-source handles stored by createVideoSource and createScreencastSource, -1 until
     * then; the frame callbacks read these fields at delivery time, so a newer handle replaces the
     * old one for later frames.
     */
    private long nativeAndroidVideoTrackSource = -1L;
    private long nativeAndroidScreenTrackSource = -1L;
    private WindowManager manager;
    private Display display;
    /**
     * Peer connection parameters.
     */
    public static class PeerConnectionParameters {
        /**
         * Requested capture size and rate; updateScreenCaptureParams rewrites width and height in
         * place to follow the display orientation.
         */
        public int videoWidth;
        public int videoHeight;
        public int videoFps;
        /**
         * 0 makes createVideoSource pick a front-facing camera; any other value makes it pick one
         * that is not front-facing.
         */
        public int cameraIndex = 0;
    }

    static {
        sExecutor = Executors.newSingleThreadExecutor();
    }

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters peerConnectionParameters) {
        sRootEglBase = eglBase;
        boolean val_Hardware_low_latency = appContext.getPackageManager().hasSystemFeature("android.hardware.audio.low_latency");
        // WebRTC's software noise suppressor and echo canceller are switched on only when the
        // device reports the low-latency audio feature and runs API 21 or newer.
        boolean useHardwareAcousticEchoCanceler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && val_Hardware_low_latency;
        if (val_Hardware_low_latency && useHardwareAcousticEchoCanceler) {
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        }
        mAppContext = appContext;
        mConnectParameters = peerConnectionParameters;
        // Runs on every construction, before native code can ask for the codec factories below.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions());
        // The default display is kept so the orientation receiver and updateScreenCaptureParams
        // can read its current rotation.
        this.manager=(WindowManager)mAppContext.getSystemService(Context.WINDOW_SERVICE);
        this.display=manager.getDefaultDisplay();
    }

    /**
     * Called from native code to build the encoder factory on the shared EGL context, with both
     * DefaultVideoEncoderFactory flags (Intel VP8 and H.264 high profile) enabled.
     */
    @CalledByNative
    public static VideoEncoderFactory createVideoEncoderFactory() {
        if (sRootEglBase == null) {
            Log.e("TAG", "createVideoEncoderFactory will failed due to rootEglBase is null");
        }

        return new DefaultVideoEncoderFactory(sRootEglBase.getEglBaseContext(), true, true);
    }

    /**
     * Called from native code to build the hardware-capable decoder factory on the same shared EGL
     * context as the encoder.
     */
    @CalledByNative
    public static VideoDecoderFactory createVideoDecoderFactory() {
        if (sRootEglBase == null) {
            Log.e("TAG", "createVideoEncoderFactory will failed due to rootEglBase is null");
        }

        return new DefaultVideoDecoderFactory(sRootEglBase.getEglBaseContext());
    }

    /**
     * Stored statically for the next new screen capturer; a capturer that already exists keeps the
     * Intent it was built with.
     */
    public static void setsMediaProjectionPermissionResultData(Intent data) {
        sMediaProjectionPermissionResultData = data;
    }

    /**
     * Forwards the orientation to a static setter on Camera1Enumerator rather than to a particular
     * capturer.
     */
    public void setDeviceOrientation(int deviceOrientation) {
        Camera1Enumerator.setsDeviceOrientation(deviceOrientation);
    }
    class MyBroadcastReceive extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for ACTION_CONFIGURATION_CHANGED; rotations 0, 1 and 3 trigger a resize,
            // rotation 2 does not.
            if (String.valueOf(display.getRotation()).equals("1") ||String.valueOf(display.getRotation()).equals("3")||String.valueOf(display.getRotation()).equals("0")){
                updateScreenCaptureParams();
            }
        }
    }
    /**
     * Reorders the stored size to match the display, e.g. 1280x720 at rotation 0: not landscape,
     * so max 1280 and min 720 become width 720 and height 1280; they differ from the stored pair,
     * so the capture format is changed to 720x1280 and stored.
     */
    private void updateScreenCaptureParams(){
        if (!mScreenVideoCaptureStopped){
            int UIRotation = display.getRotation();
            boolean isUILand= false;
            if (UIRotation == Surface.ROTATION_90 || UIRotation == Surface.ROTATION_270){
                isUILand = true;
            }
            int maxVideo = Math.max(mConnectParameters.videoWidth, mConnectParameters.videoHeight);
            int minVideo = Math.min(mConnectParameters.videoWidth, mConnectParameters.videoHeight);
            int newMaxVideo = isUILand? maxVideo :minVideo;
            int newMinVideo = isUILand?minVideo:maxVideo;

            // The format is changed only when orientation swapped the stored dimensions, and the
            // new pair is written back so a later restart in createScreencastSource keeps the
            // rotated size.
            if (newMaxVideo != mConnectParameters.videoWidth || newMinVideo != mConnectParameters.videoHeight){
                mScreencastVideoCapture.changeCaptureFormat(newMaxVideo,
                        newMinVideo, 0);
                mConnectParameters.videoWidth = newMaxVideo;
                mConnectParameters.videoHeight = newMinVideo;
            }
        }

    }

    /**
     * The frame type is only applied by the next createVideoSource, while the listener is read on
     * every capture callback and can be replaced at any time.
     */
    public void setLocalVideoProcessListener(MRTCAdapter.MRTCVideoFrameType type, MRTCAdapter.MRTCVideoFrameListener mrtcVideoFrameListener) {
        this.mrtcFrameType = type;
        this.mrtcVideoFrameListener = mrtcVideoFrameListener;
    }

    @CalledByNative
    public void createScreencastSource(long nativeAndroidScreenTrackSource) {
        // The receiver is registered once; stopScreencastVideoSource and closeInternal unregister
        // it and clear the field.
        if (broadcastReceive == null) {
            broadcastReceive=new MyBroadcastReceive();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            mAppContext.registerReceiver(broadcastReceive,intentFilter);
        }

        this.nativeAndroidScreenTrackSource = nativeAndroidScreenTrackSource;
        Log.d(TAG, "createScreencastSource enter");
        // Missing permission data is logged, and the assert only stops execution when Java
        // assertions are enabled.
        if (sMediaProjectionPermissionResultData == null) {
            Log.e(TAG, "mediaProjectionPermissionResultData is null , pls init it first");
            assert (false);
        }

        // Restarts an existing capturer with the currently stored size and rate, so a resize from
        // updateScreenCaptureParams carries over; an interrupted stop is printed and the start
        // still runs.
        if (mScreencastVideoCapture != null) {
            Log.d(TAG, "createScreencastSource startCapture directly");
            try {
                mScreencastVideoCapture.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mScreencastVideoCapture.startCapture(mConnectParameters.videoWidth, mConnectParameters.videoHeight, mConnectParameters.videoFps);
            mScreenVideoCaptureStopped = false;
            return;
        }

        mScreencastVideoCapture = new ScreenCapturerAndroid(sMediaProjectionPermissionResultData, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // Only logs; the stopped flag and the capturer are left as they are.
                Log.i(TAG, "User revoked permission to capture the screen.");
            }
        });
        // Created once and reused across restarts until closeInternal disposes it.
        if (mScreenSurfaceTextureHelper == null) {
            mScreenSurfaceTextureHelper = SurfaceTextureHelper.create("screenCaptureThread", sRootEglBase.getEglBaseContext());
        }
        mScreencastVideoCapture.initialize(mScreenSurfaceTextureHelper, this.mAppContext,
                new CapturerObserver() {
                    @Override
                    public void onCapturerStarted(CaptureInfo captureInfo) {
                    }

                    @Override
                    public void onCapturerStopped() {

                    }

                    @Override
                    public void onFrameCaptured(VideoFrame frame) {
                        // Frames are passed on unchanged, using the screen handle read at the
                        // moment each frame arrives.
                        nativeOnScreenFrame(PeerConnectionClient.this.nativeAndroidScreenTrackSource, frame.getRotation(),
                                frame.getTimestampNs(), frame.getBuffer());
                    }
                });

        mScreencastVideoCapture.startCapture(mConnectParameters.videoWidth, mConnectParameters.videoHeight,
                mConnectParameters.videoFps);
        mScreenVideoCaptureStopped = false;
    }

    @CalledByNative
    public void stopScreencastVideoSource() {
        if (broadcastReceive != null){
            mAppContext.unregisterReceiver(broadcastReceive);
            broadcastReceive = null;
        }
        Logging.d(TAG, "stopScreencastVideoSource enter");
        // A second stop is a no-op, and the capturer is kept so createScreencastSource can restart
        // it.
        if (mScreencastVideoCapture != null && !mScreenVideoCaptureStopped) {
            try {
                mScreencastVideoCapture.stopCapture();
            } catch (InterruptedException e) {
                Log.e(TAG, "Stop stopScreencastVideoSource video source Error " + e);
            }

            mScreenVideoCaptureStopped = true;
        }
    }

    @CalledByNative
    public void createVideoSource(long nativeAndroidVideoTrackSource) {
        this.nativeAndroidVideoTrackSource = nativeAndroidVideoTrackSource;
        Logging.d(TAG, "createVideoSource start");
            CameraEnumerator.RTCFrameType frameType = CameraEnumerator.RTCFrameType.TYPE_NV21;
            // Translates the public frame type into the enumerator's own enum; the starting NV21
            // value covers any unmatched case.
            switch (mrtcFrameType) {
                case TYPE_TEXTURE_2D:
                    frameType = CameraEnumerator.RTCFrameType.TYPE_TEXTURE_2D;
                    break;
                case TYPE_NV21:
                    frameType = CameraEnumerator.RTCFrameType.TYPE_NV21;
                    break;
                case TYPE_BOTH_NV21_AND_TEXTURE:
                    frameType = CameraEnumerator.RTCFrameType.TYPE_BOTH_NV21_AND_TEXTURE;
                    break;
            }
            mEnumerator = new Camera1Enumerator(frameType);

        String[] deviceNames = mEnumerator.getDeviceNames();
        boolean isFrontCamera = mConnectParameters.cameraIndex == 0;
        Logging.d(TAG, "Looking for front facing cameras. isFrontCamera = " + isFrontCamera);
        int length = deviceNames.length;
        int i = 0;

        // Takes the first device whose facing matches; if none matches, no capturer is created and
        // mVideoCapturer keeps whatever value it had.
        while(i < length) {
            String deviceName = deviceNames[i];
            if (mEnumerator.isFrontFacing(deviceName) != isFrontCamera) {
                ++i;
                continue;
            }
            this.mVideoCapturer = mEnumerator.createCapturer(deviceName, null);
            if (this.mSurfaceTextureHelper == null) {
                this.mSurfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", sRootEglBase.getEglBaseContext());
            }

            this.mVideoCapturer.initialize(this.mSurfaceTextureHelper, this.mAppContext, new CapturerObserver() {
                @Override
                public void onCapturerStarted(CaptureInfo startedInfo) {
                    Logging.d(PeerConnectionClient.TAG, "onCapturerStarted mrtcVideoFrameListener = " + mrtcVideoFrameListener);
                    // The engine's default capture info is filled from the start info, so the real
                    // preview size and camera orientation are recorded alongside the requested
                    // frame type.
                    MRTCCaptureInfo captureInfo = MRTCEngine.getDefault().getCaptureInfo();
                    captureInfo.setCaptureSize(startedInfo.previewWidth, startedInfo.previewHeight);
                    captureInfo.cameraOrientation = startedInfo.cameraOrientation;
                    captureInfo.isFrontCamera = startedInfo.isFrontCamera;
                    captureInfo.captureType = startedInfo.captureType;
                    captureInfo.captureVideoFrameType = mrtcFrameType;
                    if (mrtcVideoFrameListener != null) {
                        mrtcVideoFrameListener.onVideoFrameCaptureStarted();
                    }
                }

                @Override
                public void onCapturerStopped() {
                    Logging.d(PeerConnectionClient.TAG, "onCapturerStarted mrtcVideoFrameListener = " + mrtcVideoFrameListener);
                    if (mrtcVideoFrameListener != null) {
                        mrtcVideoFrameListener.onVideoFrameCaptureStopped();
                    }
                }

                @Override
                public void onFrameCaptured(VideoFrame frame) {
                    MRTCVideoFrame videoFrame = new MRTCVideoFrame(frame.getBuffer(), frame.getRotation(),
                            frame.getTimestampNs());
                    if (mrtcVideoFrameListener != null) {
                        mrtcVideoFrameListener.onVideoFrameCaptured(videoFrame);
                    }
                    // The listener runs first so it can process or hold back the frame;
                    // nativeOnFrame is only called when isNeedDeliver returns true.
                    boolean needDeliver = videoFrame.isNeedDeliver();
                    if (needDeliver) {
                        nativeOnFrame(PeerConnectionClient.this.nativeAndroidVideoTrackSource, videoFrame.getRotation(), videoFrame.getTimestampNs(), videoFrame.getBuffer());
                    }
                }
            });
            this.mVideoCapturer.startCapture(this.mConnectParameters.videoWidth, this.mConnectParameters.videoHeight, this.mConnectParameters.videoFps);
            this.mVideoCaptureStopped = false;
            break;
        }
        Logging.d(TAG, "createVideoSource end");
    }

    @CalledByNative
    public void stopVideoSource() {
        Logging.d(TAG, "java stopVideoSource");
        if (this.mVideoCapturer != null && !this.mVideoCaptureStopped) {
            try {
                this.mVideoCapturer.stopCapture();
                Logging.d(TAG, "java stopVideoSource end");
            } catch (InterruptedException e) {
            }
            // The flag is set even when the stop was interrupted, so a later stopVideoSource will
            // not retry it.
            this.mVideoCaptureStopped = true;
        }
    }

    /**
     * Switches through CameraVideoCapturer.switchCamera with no result handler; capturers that are
     * not cameras are left unchanged.
     */
    private void switchCameraInternal() {
        if (this.mVideoCapturer instanceof CameraVideoCapturer) {
            if (mVideoCapturer == null) {
                Logging.e(TAG, "Failed to switch camera. Video: ");
            } else {
                ((CameraVideoCapturer)mVideoCapturer).switchCamera((CameraVideoCapturer.CameraSwitchHandler)null);
            }
        } else {
            Logging.d(TAG, "Will not switch camera, video caputurer is not a camera");
        }

    }

    /**
     * Example with three devices: index 1 switches to deviceNames[1], while index 3 or a negative
     * index matches no loop position and switches nothing.
     */
    private void switchCameraInternal(int cameraIndex) {
        if (this.mVideoCapturer instanceof CameraVideoCapturer) {
            Logging.d(TAG, "Switch camera");
            String[] deviceNames = this.mEnumerator.getDeviceNames();

            for(int i = 0; i < deviceNames.length; ++i) {
                if (i == cameraIndex) {
                    CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer)this.mVideoCapturer;
                    String deviceName = deviceNames[i];
                    cameraVideoCapturer.switchCamera((CameraVideoCapturer.CameraSwitchHandler)null, deviceName);
                    break;
                }
            }
        } else {
            Logging.d(TAG, "Will not switch camera, video caputurer is not a camera");
        }

    }

    /**
     * Each of these delivers a frame to the native source identified by the handle;
     * nativeOnScreenFrame serves screen capture and nativeOnFrame camera capture.
     */
    public static native void nativeOnScreenFrame(long nativeSource, int rotation, long timestampNs, VideoFrame.Buffer buffer);

    public static native void nativeOnFrame(long nativeSource, int rotation, long timestampNs, VideoFrame.Buffer buffer);

    @CalledByNative
    public void switchCamera() {
        this.switchCameraInternal();
    }

    @CalledByNative
    public void switchCamera(int cameraIndex) {
        this.switchCameraInternal(cameraIndex);
    }

    public void close() {
        closeInternal();
    }

    /**
     * Stops and disposes both capturers before disposing the texture helpers they were initialized
     * with, then releases the shared EglBase last.
     */
    private void closeInternal() {
        if (this.mVideoCapturer != null) {
            try {
                this.mVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // An interrupted stop becomes a RuntimeException, which ends closeInternal before
                // the later resources are released.
                throw new RuntimeException(e);
            }

            this.mVideoCaptureStopped = true;
            this.mVideoCapturer.dispose();
            this.mVideoCapturer = null;
        }

        Log.d(TAG, "Closing video source.");
        if (broadcastReceive != null) {
            mAppContext.unregisterReceiver(broadcastReceive);
            broadcastReceive = null;
        }
        if (this.mScreencastVideoCapture != null) {
            try {
                this.mScreencastVideoCapture.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            this.mScreenVideoCaptureStopped = true;
            this.mScreencastVideoCapture.dispose();
            this.mScreencastVideoCapture = null;
        }

        // The camera helper is created lazily in createVideoSource and disposed only here.
        if (this.mSurfaceTextureHelper != null) {
            this.mSurfaceTextureHelper.dispose();
            this.mSurfaceTextureHelper = null;
        }

        if (this.mScreenSurfaceTextureHelper != null) {
            this.mScreenSurfaceTextureHelper.dispose();
            this.mScreenSurfaceTextureHelper = null;
        }

        Log.d(TAG, "Closing peer connection factory.");
        // Releases the static EglBase that the codec factories and any later helper creation read
        // from.
        sRootEglBase.release();
        Log.d(TAG, "Closing peer connection done.");
    }

}
