package cn.telvotec.mobile.opensdk.defines;

public class CardInfo2 {
        public void reset() {
                name = "";
                number = "";
                version = null;
                issuer = "";
                type = "";
                serial = "";
                status = "";
        }

        public boolean isComplete() {
                if (null != name
                    && null != number
                    && null != version
                    && null != issuer
                    && null != type
                    && null != serial
                    && null != status
                    && !(name.equals(""))
                    && !(number.equals(""))
                    && !(issuer.equals(""))
                    && !(type.equals(""))
                    && !(serial.equals(""))
                    && !(status.equals("")))
                {
                        return true;
                } else {
                        return false;
                }
        }

        public String name;
        public String number;
        public FileId version;
        public String issuer;
        public String type;
        public String serial;
        public String status;
}
