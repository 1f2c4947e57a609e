/*
 * A WebRTC video frame that also carries a flag for whether it should be passed on, and whose
 * rotation can be changed after creation. getFrameType tells NV21 buffers apart from texture
 * buffers.
 */
package cn.zendarel.tsg;

import org.webrtc.CameraEnumerator;
import org.webrtc.NV21Buffer;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;


public class MRTCVideoFrame extends VideoFrame {

    /**
     * New frames start as deliverable until setNeedDeliver(false) is called.
     */
    private boolean isNeedDeliver = true;

    public MRTCVideoFrame(Buffer buffer, int rotation, long timestampNs) {
        super(buffer, rotation, timestampNs);
    }

    public CameraEnumerator.RTCFrameType getFrameType() {
        Buffer buffer = getBuffer();
        if (buffer != null) {
            if (buffer instanceof NV21Buffer) {
                return CameraEnumerator.RTCFrameType.TYPE_NV21;
            } else if (buffer instanceof TextureBufferImpl) {
                return CameraEnumerator.RTCFrameType.TYPE_TEXTURE_2D;
            }
        }

        // Any other buffer class, such as an I420 buffer, or a null buffer gives TYPE_INVALID.
        return CameraEnumerator.RTCFrameType.TYPE_INVALID;
    }


    public boolean isNeedDeliver(){
        return isNeedDeliver;
    }

    public void setNeedDeliver(boolean isNeedDeliver){
        this.isNeedDeliver = isNeedDeliver;
    }

    /**
     * Overwrites the inherited rotation field in place, so anything holding this frame sees the
     * new value.
     */
    public void setNewRotation(int rotation) {
        this.rotation = rotation;
    }
}
