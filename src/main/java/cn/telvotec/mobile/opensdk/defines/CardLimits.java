package cn.telvotec.mobile.opensdk.defines;

public class CardLimits {
        public CardLimits() {
                first = 0;
                second = 0;
                reset();
        }

        public void reset() {
                first = 0;
                second = 0;
        }

        public long first;

        public long second;
}
