// Stand-in for the ZBar scanner's QrConfig: the scan screen's settings, built with QrConfig.Builder (no scan screen here).
package cn.bertsir.zbar;

public class QrConfig {
    public String desText, titleText;
    public boolean showDes, showLight, showTitle, showAlbum, playSound, onlyCenter;
    public int cornerColor, lineColor, lineSpeed, scanType, scanViewType, customBarcodeFormat, titleBackgroundColor, titleTextColor;

    public static class Builder {
        private final QrConfig c = new QrConfig();

        public Builder setDesText(String s) { c.desText = s; return this; }

        public Builder setShowDes(boolean b) { c.showDes = b; return this; }

        public Builder setShowLight(boolean b) { c.showLight = b; return this; }

        public Builder setShowTitle(boolean b) { c.showTitle = b; return this; }

        public Builder setShowAlbum(boolean b) { c.showAlbum = b; return this; }

        public Builder setCornerColor(int v) { c.cornerColor = v; return this; }

        public Builder setLineColor(int v) { c.lineColor = v; return this; }

        public Builder setLineSpeed(int v) { c.lineSpeed = v; return this; }

        public Builder setScanType(int v) { c.scanType = v; return this; }

        public Builder setScanViewType(int v) { c.scanViewType = v; return this; }

        public Builder setCustombarcodeformat(int v) { c.customBarcodeFormat = v; return this; }

        public Builder setPlaySound(boolean b) { c.playSound = b; return this; }

        public Builder setIsOnlyCenter(boolean b) { c.onlyCenter = b; return this; }

        public Builder setTitleText(String s) { c.titleText = s; return this; }

        public Builder setTitleBackgroudColor(int v) { c.titleBackgroundColor = v; return this; }

        public Builder setTitleTextColor(int v) { c.titleTextColor = v; return this; }

        public QrConfig create() { return c; }
    }
}
