// Stand-in for the WebRTC fork's encoder factory type (no codecs here).
package org.webrtc;

public interface VideoEncoderFactory {
}
