/*
 * Card record whose public string fields are filled in by callers. clear empties them, and
 * isLoaded reports whether the identifying fields are set.
 */
package cn.telvotec.mobile.opensdk.defines;

public class CardInfo2 {
        public void clear() {
                name = "";
                number = "";
                // version becomes null rather than empty, so isLoaded is false straight after
                // clear.
                version = null;
                accelerationData = null;
                registerMap = "";
                bitMap = "";
                idcarrier = "";
                issuer = "";
                carrierType = "";
                serialNumber = "";
                status = "";
        }

        /**
         * True only when name, number, issuer, carrierType, serialNumber and status are non-null
         * and non-empty, and version is non-null. version may be empty. accelerationData,
         * registerMap, bitMap and idcarrier are not checked.
         */
        public boolean isLoaded() {
                if (null != name
                    && null != number
                    && null != version
                    && null != issuer
                    && null != carrierType
                    && null != serialNumber
                    && null != status
                    && !(name.equals(""))
                    && !(number.equals(""))
                    && !(issuer.equals(""))
                    && !(carrierType.equals(""))
                    && !(serialNumber.equals(""))
                    && !(status.equals("")))
                {
                        return true;
                } else {
                        return false;
                }
        }

        public String name;
        public String number;
        // SIMeIDCardManager writes the version as a decimal string and reads the fields under
        // these names
        public String version;
        public String issuer;
        public String carrierType;
        public String serialNumber;
        public String status;
        public FileId accelerationData;
        public String registerMap;
        public String bitMap;
        public String idcarrier;
}
