// Stand-in for the WebRTC fork's GL texture frame buffer.
package org.webrtc;

public class TextureBufferImpl implements VideoFrame.Buffer {
    @Override
    public void release() {
    }
}
