// Stand-in for BeeFramework's vendored Alipay Base64 (com.external.alipay): decodes Base64 text, ignoring line breaks.
package com.external.alipay;

public class Base64 {
    public byte[] decode(String text) { return android.util.Base64.decode(text, android.util.Base64.DEFAULT); }
}
