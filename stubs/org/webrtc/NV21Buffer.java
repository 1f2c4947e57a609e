// Stand-in for the WebRTC fork's NV21 frame buffer.
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    @Override
    public void release() {
    }
}
