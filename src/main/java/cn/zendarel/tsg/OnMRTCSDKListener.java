/*
 * Receives engine events for room, producers, consumers, data channels, rendered video frames,
 * statistics and chat messages, mostly as integer type and message codes.
 */
package cn.zendarel.tsg;

/**
 * Receiver of the engine events that RoomListener forwards from native code.
 */
public interface OnMRTCSDKListener {
    void onRoom(int type, int msg);

    void onProducer(int type, int msg);

    void onConsumer(int type, String psPeerId, Object pszInfo);

    void callBackMessage(int type, int msg);

    void onDataProducer(int type, int msg);

    void onDataConsumer(int type, int msg);

    /**
     * Delivers one video frame for the given peer id.
     */
    void onRender(String psPeerId, int ePeerListener, int eDataType, MRTCVideoFrame frame);

    void onMonitorData(String pszPeerId, String pszStats);

    void onMessager(String psSenderId, String pszSendName, String pszMessage, String pszDataTime);
}
