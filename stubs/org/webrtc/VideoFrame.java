// Stand-in for the WebRTC fork's VideoFrame: a buffer with rotation and timestamp.
package org.webrtc;

public class VideoFrame {
    public interface Buffer {
        void release();
    }

    private final Buffer buffer;
    protected int rotation;
    private final long timestampNs;

    /**
     * Unlike public WebRTC, which throws, this accepts a null buffer and any rotation.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void release() {
        if (buffer != null) {
            buffer.release();
        }
    }
}
