/*
 * Groups the plain types passed to the native messaging engine: two enums that each carry a fixed
 * integer code read through getType, and a mutable parameter holder for joining a room whose
 * fields start with defaults.
 */
package cn.zendarel.tsg;

public class IMAdapter {
    public enum IMProtocolType {
        TYPE_PROTOCOL_INVALID(0),
        TYPE_PROTOCOL_WEBSOCKET(1),
        TYPE_PROTOCOL_SOCKETIO(2);

        IMProtocolType(int type)
        {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        final int type;
    }

    public static  class IMLoginConfigParams {
        /**
         * Has no default, so it stays null until set.
         */
        public String          	                     mToken;
        public String             				        mAppId = "";
        public String             				        mCertPath = "";
        public int                					        mPort = 3001;
        public String             				            mAddress = "";
        /**
         * Stored as the int code 2 taken from TYPE_PROTOCOL_SOCKETIO rather than as the enum, so
         * any int can be assigned here.
         */
        public int                                         mProtoType = IMProtocolType.TYPE_PROTOCOL_SOCKETIO.getType();
        public int                                         mStreamLevel = 3;
    }

    public enum IMListenerType {
        TYPE_LISTENER_ROOM(0),
        TYPE_LISTENER_MESSAGER(1);

        IMListenerType(int type)
        {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        final int type;
    }
}
