// Stand-in for the WebRTC fork's SurfaceTextureHelper: no GL texture here, only the handle's life cycle.
package org.webrtc;

public class SurfaceTextureHelper {
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
