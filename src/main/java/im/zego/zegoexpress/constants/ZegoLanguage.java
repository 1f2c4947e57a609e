/*
 * Language choice as code 0 for English and 1 for Chinese, converted both ways by value() and
 * getZegoLanguage.
 */
package im.zego.zegoexpress.constants;

/**
 * 语言类型
 */
public enum ZegoLanguage {

    /** 英文 */
    ENGLISH(0),

    /** 中文 */
    CHINESE(1);

    private int value;

    ZegoLanguage(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Codes other than 0 and 1 give null, not a default language.
     */
    public static ZegoLanguage getZegoLanguage(int value) {
        try {
            return ENGLISH.value == value ? ENGLISH : (CHINESE.value == value ? CHINESE : null);
        } catch (Exception ex) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
