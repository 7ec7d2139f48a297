/*
 * Pair of long bounds, min and max, both zero after construction or clear.
 */
package cn.telvotec.mobile.opensdk.defines;

public class CardLimits {
        public CardLimits() {
                min = 0;
                max = 0;
                clear();
        }

        public void clear() {
                min = 0;
                max = 0;
        }

        public long min;

        public long max;
}
