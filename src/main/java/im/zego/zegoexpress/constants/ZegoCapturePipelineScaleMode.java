/*
 * Chooses whether custom-captured video is scaled before encoding (PRE, code 0) or after it (POST,
 * code 1), with value() and getZegoCapturePipelineScaleMode converting between constants and
 * codes.
 */
package im.zego.zegoexpress.constants;

/**
 * 自定义视频采集管线的缩放模式
 */
public enum ZegoCapturePipelineScaleMode {

    /** 视频前处理，对采集的原始数据进行缩放、裁剪，再做编码 */
    PRE(0),

    /** 视频后处理，在编码之后，对编码数据进行缩放 */
    POST(1);

    private int value;

    ZegoCapturePipelineScaleMode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Codes other than 0 and 1 return null, so callers must check the result before use.
     */
    public static ZegoCapturePipelineScaleMode getZegoCapturePipelineScaleMode(int value) {
        try {
            return PRE.value == value ? PRE : (POST.value == value ? POST : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }}
