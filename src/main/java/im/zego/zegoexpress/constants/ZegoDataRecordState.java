/*
 * Recording states reported as codes 0 to 2, decoded by getZegoDataRecordState and encoded by
 * value().
 */
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordState {

    /** 未开始录制或已停止录制，收到该状态后，业务可停止录制以及刷新 UI */
    NO_RECORD(0),

    /** 录制中 */
    RECORDING(1),

    /** 录制结束，录制文件已生成可用，收到该状态后，业务可停止录制以及刷新 UI */
    SUCCESS(2);


    private int value;

    ZegoDataRecordState(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * A code of 2 decodes to SUCCESS, while an unknown code such as 5 gives null rather than
     * NO_RECORD.
     */
    public static ZegoDataRecordState getZegoDataRecordState(int value) {
        try {
            return NO_RECORD.value == value ? NO_RECORD : (RECORDING.value == value ? RECORDING : (SUCCESS.value == value ? SUCCESS : null));
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
