package cn.zendarel.tsg;

/**
 * What the local capturer reported when it started; filled in by PeerConnectionClient.
 */
public class MRTCCaptureInfo {
    public int captureWidth;
    public int captureHeight;
    public int cameraOrientation;
    public boolean isFrontCamera;
    public int captureType;
    public MRTCAdapter.MRTCVideoFrameType captureVideoFrameType;

    public void setCaptureSize(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }
}
