/*
 * Relays native SDK events to a single shared OnMRTCSDKListener, posting most of them to a Handler
 * so the listener runs on that Handler's thread. Every method is static and drops its event when
 * no listener is set, even though the listener is set through an instance method. onMonitorData is
 * the exception: it calls the listener directly on the caller's thread.
 */
package cn.zendarel.tsg;

import android.os.Handler;

public class RoomListener {
    private static final String TAG = "RoomListener";
    private  static OnMRTCSDKListener onMRTCSDKListener;
    /**
     * Built with the no-argument constructor at class initialization, so it binds to the Looper of
     * the thread that first loads this class.
     */
    private  static Handler handler = new Handler();
    /**
     * The frame is released in both branches: after the listener returns on the handler thread, or
     * at once when no listener is set.
     */
    public static void onRender(final String psPeerId, final int  ePeerListener, final int eDataType,  final MRTCVideoFrame wfParmas) {
        if (onMRTCSDKListener !=null){
            handler.post(()->{
                onMRTCSDKListener.onRender(psPeerId, ePeerListener, eDataType, wfParmas);
                wfParmas.release();
            });
        } else {
            wfParmas.release();
        }

    }

    /**
     * The listener is checked when the event is posted; the call itself happens later on the
     * handler thread.
     */
    public static void onRoom(final int type, final int msg) {
        if (onMRTCSDKListener != null){
            handler.post(()->{
                onMRTCSDKListener.onRoom( type,  msg);
            });
            }
    }

    public static void onProducer(final int type, final int msg) {
        if (onMRTCSDKListener != null) {
            handler.post(()->{
                onMRTCSDKListener.onProducer( type,  msg);
            });
        }
    }

    public static void onConsumer(final int type, final String psPeerId, final Object pszInfo) {
        if (onMRTCSDKListener != null) {
            handler.post(()->{
                onMRTCSDKListener.onConsumer( type,  psPeerId,  pszInfo);
            });
        }
    }

    public static void callBackMessage(final int type, final int msg) {
        if (onMRTCSDKListener != null) {
            handler.post(()->{
                onMRTCSDKListener.callBackMessage( type,  msg);
            });
        }
    }

    public static void onDataProducer(final int type,  final int msg) {
        if (onMRTCSDKListener != null) {
            handler.post(()->{
                onMRTCSDKListener.onDataProducer( type,  msg);
            });
        }
    }

    public static void onDataConsumer(final int type,  final int msg) {
        if (onMRTCSDKListener != null) {
            handler.post(()->{
                onMRTCSDKListener.onDataConsumer( type,  msg);
            });
        }
    }

    public static void onMessager(final String psSenderId, final String pszSendName, final String pszMessage, final String pszDataTime) {
        if (onMRTCSDKListener!= null) {
            handler.post(()->{
                onMRTCSDKListener.onMessager( psSenderId,  pszSendName,  pszMessage,  pszDataTime);
            });
        }
    }

    /**
     * Runs synchronously on the calling thread, unlike the other events.
     */
    public static void onMonitorData(final String pszPeerId, final String pszStats) {
        if (onMRTCSDKListener!= null) {
            onMRTCSDKListener.onMonitorData(pszPeerId,pszStats);
        }
    }
    /**
     * Writes the static field, so the last listener set through any instance receives every event.
     */
    public void setOnDorySDKListener(OnMRTCSDKListener listener) {
        this.onMRTCSDKListener = listener;
    }

}
