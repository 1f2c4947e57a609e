/*
 * Collects the shared vocabulary for the MRTC API: enums that pair each constant with a fixed int
 * code read through getType(), plain int-constant holders for consumer and room status events,
 * mutable option and data classes whose fields carry default values, and small listener interfaces
 * for audio frames, video frames and log uploads. Option classes store enum codes as ints, so
 * callers assign values such as getType() results rather than enum constants. Nothing here keeps
 * state beyond each object's own public fields.
 */
package cn.zendarel.tsg;

import java.nio.ByteBuffer;

public class MRTCAdapter {
    /**
     * Codes run 0 to 5 in declaration order, but getType() returns the explicit value, so
     * reordering constants would not change the codes.
     */
    public enum MRTCListenerType{
        TYPE_LISTENER_ROOM(0),
        TYPE_LISTENER_PRODUCER(1),
        TYPE_LISTENER_CONSUMER(2),
        TYPE_LISTENER_DATA_PRODUCER(3),
        TYPE_LISTENER_DATA_CONSUMER(4),
        TYPE_LISTENER_REPORT_MONITOR(5);

        final int type;
        MRTCListenerType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    /**
     * Protected, so only package code and subclasses can use it; the top hex digit splits the
     * audio-named entries (0x10000000 to 0x10000004) from the camera- and screen-named ones
     * (0x20000001 to 0x20000004), and the low digits count within each group, with 0 as NONE.
     */
    protected enum MRTCPluginType{
        TYPE_PLUGIN_NONE(0x00000000),
        TYPE_PLUGIN_AUDIO_RECORD_EFFECT_RAW_BEFORE(0x10000000),
        TYPE_PLUGIN_AUDIO_RECORD_EFFECT_BEFORE(0x10000001),
        TYPE_PLUGIN_AUDIO_RECORD_EFFECT_AFTER(0x10000002),
        TYPE_PLUGIN_AUDIO_PLAYOUT_EFFECT_RAW_DATA(0x10000003),
        TYPE_PLUGIN_AUDIO_PLAYOUT_EFFECT_BEFORE(0x10000004),
        TYPE_PLUGIN_CAMERA_ENCODE_BEFORE(0x20000001),
        TYPE_PLUGIN_CAMERA_DECODE_RENDER(0x20000002),
        TYPE_PLUGIN_SCREEN_ENCODE_BEFORE(0x20000003),
        TYPE_PLUGIN_SCREEN_ENCODE_RENDER(0x20000004);

        final int type;
        MRTCPluginType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    public enum MRTCVideoListenerType{
        TYPE_VIDEO_PRODUCER(0),
        TYPE_SCREEN_PRODUCER(1),
        TYPE_VIDEO_CONSUMER(2),
        TYPE_SCREEN_CONSUMER(3);

        final int type;
        MRTCVideoListenerType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    public enum MRTCConsumerMediaType{
        TYPE_CONSUMER_MEDIA_AUDIO(0),
        TYPE_CONSUMER_MEDIA_VIDEO(1);
        final int type;
        MRTCConsumerMediaType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Codes are consecutive from 0x00 to 0x0A, with 0x00 reserved for the invalid mode.
     */
    public enum MRTCModeType{
        TYPE_MODE_INVALID(0x00),
        TYPE_MODE_CAMERA_MIRROR(0x01),
        TYPE_MODE_CAMERA_NORMAL(0x02),
        TYPE_MODE_CAMERA_FRONT(0x03),
        TYPE_MODE_CAMERA_BACK(0x04),
        TYPE_MODE_SPEEKER_OPEN(0x05),
        TYPE_MODE_SPEEKER_CLOSE(0x06),
        TYPE_MODE_RESET_PLAYOUT(0x07),
        TYPE_MODE_RESET_MICROPHONE(0x08),
        TYPE_MODE_MUTE_ALL_CONSUME_AUDIO(0x09),
        TYPE_MODE_UNMUTE_ALL_CONSUMER_AUDIO(0x0A);

        final int type;
        MRTCModeType(int type) {
            this.type = type;
        }

        public int getType() { return type; }
    }
    public enum MRTCVideoDataType{
        TYPE_VIDEO_I420(0),
        TYPE_VIDEO_ARGB(1);
        final int type;
        MRTCVideoDataType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    /**
     * DEFAULT is 0, and the two explicit stream choices are 1 and 2.
     */
    public  enum MRTCPlayStreamVideoType{
        TYPE_PLAY_VIDEO_STREAM_DEFAULT(0x00),
        TYPE_PLAY_VIDEO_STREAM_SMALL(0x01),
        TYPE_PLAY_VIDEO_STREAM_BIG(0x02);
        final int type;
        MRTCPlayStreamVideoType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    /**
     * Code 0 is the invalid protocol; LoginConfigParams defaults mProtoType to SOCKETIO's code 2.
     */
    public enum MRTCProtocolType{
        TYPE_PROTOCOL_INVALID(0x00),
        TYPE_PROTOCOL_WEBSOCKET(0x01),
        TYPE_PROTOCOL_SOCKETIO(0x02);
        final int type;
        MRTCProtocolType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    /**
     * LoginConfigParams defaults to H264's code 1, not to DEFAULT.
     */
    public enum MRTCForceVideoType{
        TYPE_FORCE_DEFAULT(0x00),
        TYPE_FORCE_H264(0x01);
        final int type;
        MRTCForceVideoType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    /**
     * NONE is 0, camera is 1, screen is 2.
     */
    public enum MRTCVideoSourceType{
        TYPE_VIDEO_SOURCE_NONE(0x00),
        TYPE_VIDEO_SOURCE_CAMERA(0x01),
        TYPE_VIDEO_SOURCE_SCREEN(0x02);
        final int type;
        MRTCVideoSourceType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
    /**
     * Unlike the enums above, this one and the next carry no int code, so only the constant itself
     * or its ordinal identifies a value.
     */
    public enum MRTCAudioFrameType{
        TYPE_PCM
    }
    public enum MRTCVideoFrameType{
        TYPE_TEXTURE_2D,
        TYPE_NV21,
        TYPE_BOTH_NV21_AND_TEXTURE,
        TYPE_INVALID
    }
    /**
     * Plain int constants rather than an enum, so callbacks compare raw ints; values run 0x00 to
     * 0x0B with no gaps.
     */
    public static class MRTCConsumerStatusType{
        public static final int TYPE_STATUS_CONSUMER_START = 0x00;
        public static final  int TYPE_STATUS_CONSUMER_STOP = 0x01;
        public static final  int TYPE_STATUS_CONSUMER_PAUSE = 0x02;
        public static final  int TYPE_STATUS_CONSUMER_RESUME = 0x03;
        public static final  int TYPE_STATUS_CONSUMER_LAYERS_CHANGE = 0x04;
        public static final  int TYPE_STATUS_CONSUMER_SCORE = 0x05;
        public static final  int TYPE_STATUS_CONSUMER_ACTIVE_SPEAKER = 0x06;
        public static final  int TYPE_STATUS_DATA_CONSUMER_START = 0x07;
        public static final  int TYPE_STATUS_DATA_CONSUEMR_STOP = 0x08;
        public static final  int TYPE_STATUS_PEER_JOIN = 0x09;
        public static final  int TYPE_STATUS_PEER_LEAVE = 0x0A;
        public static final  int TYPE_STATUS_PEER_DISPLAYNAME_CHAGE = 0x0B;
    }

    /**
     * Room events use their own numbering from 0x00 to 0x06, which overlaps the consumer status
     * values, so the two sets must not be mixed.
     */
    public static class MRTCRoomStatusType{
        public  static final int TYPE_STATUS_ROOM_JOIN = 0x00;
        public  static final int TYPE_STATUS_ROOM_LEAVE = 0x01;
        public  static final int TYPE_STATUS_ROOM_RECONNECT_BEGIN = 0x02;
        public  static final int TYPE_STATUS_ROOM_RECONNECT_END = 0x03;
        public  static final int TYPE_STATUS_ROOM_RECONNECT_FAILED = 0x04;
        public  static final int TYPE_STATUS_ROOM_CLEAR_PEER_LIST = 0x05;
        public  static final int TYPE_EVENT_ROOM_JOIN_FAILED = 0x06;
    }

    public static class MRTCUserJoin{
        public String displayName;
    }

    /**
     * Defaults give 48 kHz stereo with every processing flag switched on.
     */
    public static class MRTCAudioOption{
        public int sampleRate = 48000;
        public int channel = 2;
        public boolean echoCancellation = true;
        public boolean autoGain  = true;
        public boolean highPass = true;
        public boolean noiseSuppression = true;
        public boolean experAgc = true;
        public boolean experNS = true;
    }

    /**
     * mToken has no default and starts null, while the other strings start empty; the protocol and
     * video fields hold int codes, 2 and 1 by default.
     */
    public static  class LoginConfigParams{
        public String mToken;
        public  String mAppId = "";
        public String mCertPath = "";
        public int mPort = 3001;
        public String mAddress = "";
        public int mProtoType = MRTCProtocolType.TYPE_PROTOCOL_SOCKETIO.getType();
        public int mForceVideoType = MRTCForceVideoType.TYPE_FORCE_H264.getType();
        public int mStreamLevel = 3;
    }

    /**
     * Defaults describe 44.1 kHz mono with a null buffer and length 0, which differ from
     * MRTCAudioOption's 48 kHz stereo defaults.
     */
    public static class MRTCAudioFrame{
        public int sampleRate  = 44100;
        public int channel = 1;
        public ByteBuffer audioBuffer;
        public int length = 0;
    }

    /**
     * Defaults request 800x600 at 15 fps from camera id 0 without mirroring.
     */
    public static class MRTCCameraOption{
        public int m_nWidth = 800;
        public int m_nHeight = 600;
        public int m_nFPS = 15;
        public boolean m_bMirror = false;
        public int m_nCameraId = 0;
        public Object cameraProxyObj = null;
    }

    /**
     * Default bandwidth values follow min 450 ≤ start 600 ≤ max 800, with 2000 for the no-layers
     * case; m_nScreenOrWindowId starts at -1.
     */
    public static class MRTCScreenOption {
        public int m_nWidth   = 800;
        public int m_nHeight  = 600;
        public int m_nFPS     = 10;
        public boolean m_bMirror = false;
        public int m_nNumSpatialLayers = 1;
        public int m_nMaxVideoBW = 800;
        public int m_MinVideoBW = 450;
        public int m_nStartVideoBW = 600;
        public int m_nNoLayersBW = 2000;
        public long m_nScreenOrWindowId = -1;
        /**
         * Package-private, like m_eType, so code outside this package cannot choose between screen
         * and window sharing and always keeps the default code 1.
         */
        enum ScreenShareType{
            TYPE_SHARE_SCREEN(0x01),
            TYPE_SHARE_WINDOW(0x02);
            final int type;
            ScreenShareType(int type){
                this.type = type;
            }
            public  int getType() {
                return type;
            }
        }
        int m_eType = ScreenShareType.TYPE_SHARE_SCREEN.getType();
        public Object cameraProxyObj = null;
    };

    /**
     * Same bandwidth fields as the screen option, but min and no-layers default to 0 and fps to
     * 15.
     */
    public static class MRTCPublishOption{
        public int m_nFPS = 15;
        public int m_nNumSpatialLayers = 1;
        public int m_nMaxVideoBW = 800;
        public int m_MinVideoBW = 0;
        public int m_nStartVideoBW = 600;
        public int m_nNoLayersBW = 0;
    }

    /**
     * Receives each captured raw audio frame in the MRTCAudioFrame shape.
     */
    public interface MRTCAudioFrameListener{
        void onCapturedRawAudioFrame(MRTCAudioFrame audioFrame);
    }
    /**
     * Has three callbacks: one per captured frame and one each for capture start and stop.
     */
    public interface MRTCVideoFrameListener{
        void onVideoFrameCaptured(MRTCVideoFrame videoFrame);
        void  onVideoFrameCaptureStarted();
        void  onVideoFrameCaptureStopped();
    }

    /**
     * sourceType is a plain int, while kind and type are free strings.
     */
    public static class MRTCConsumerStartInfo{
        public String producerId;
        public String kind;
        public String type;
        public int sourceType;
        public boolean producerPaused;
    }

    /**
     * Both fields are raw ints; MRTCConsumerMediaType defines 0 for audio and 1 for video.
     */
    public static class MRTCConsumerPauseInfo{
        public int mediaType;
        public int sourceType;
    }
    public static  class MRTCConsumerActiveSpeaker{
        public int volume;
    }

    /**
     * Reports only whether the upload succeeded.
     */
    public interface MRTCUploadLogListener{
        void uploadLogCallBack(boolean success);
    }
}
