/*
 * Channel kinds, each with a two-digit code: OMA "01", SMS "02".
 */
package cn.telvotec.mobile.opensdk.defines;

public enum SIMeIDChannel {
        CH_OMA("01"),
        CH_SMS("02");

        private String value;
        SIMeIDChannel(String val) {value = val;}
        public String getValue() {return value;}
}
