// Stand-in for the WebRTC fork's decoder factory type (no codecs here).
package org.webrtc;

public interface VideoDecoderFactory {
}
