/*
 * Declares the JNI entry points of the native messaging engine and loads its library.
 * getIMEngineFac returns a handle, and each other method takes that handle as its last argument.
 */
package cn.zendarel.tsg;

public class IMEngineNative {
    /**
     * Loading here ensures the library is present before any native method on this object is
     * called.
     */
    public IMEngineNative() {
        System.loadLibrary("IMEngine");
    }

    // native interfaces
     public native void init(long rtcIMAddress);
     public native void destroy(long rtcIMAddress);
     public native void setUserInfo(final  String pszPeerId,  final  String pszDisplayName,  final  String pszRoomId, long rtcIMAddress);
     public native void registerListener(int eType, long rtcIMAddress);
     public native void joinRoom(final IMAdapter.IMLoginConfigParams opt,  long rtcIMAddress);
     public native void leaveRoom(long rtcIMAddress);
     public native void sendMessage( final  String pszDisplayName,  final  String pszMessage, long rtcIMAddress);
     public native long getIMEngineFac();
}
