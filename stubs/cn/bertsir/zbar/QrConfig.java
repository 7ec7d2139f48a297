/*
 * Plain stand-in for the zbar scanner's QrConfig (cn.bertsir.zbar is not served by any registry): the scan
 * settings the app builds. The stand-in scanner has no camera view, so only the title is read; the other
 * settings are accepted as the app gives them.
 */
package cn.bertsir.zbar;

public class QrConfig {

    String titleText = "";

    public static class Builder {

        private final QrConfig config = new QrConfig();

        public Builder setDesText(String desText) {
            return this;
        }

        public Builder setShowDes(boolean showDes) {
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            return this;
        }

        public Builder setCornerColor(int cornerColor) {
            return this;
        }

        public Builder setLineColor(int lineColor) {
            return this;
        }

        public Builder setLineSpeed(int lineSpeed) {
            return this;
        }

        public Builder setScanType(int scanType) {
            return this;
        }

        public Builder setScanViewType(int scanViewType) {
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            return this;
        }

        public Builder setTitleText(String titleText) {
            config.titleText = titleText;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
