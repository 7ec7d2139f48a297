/*
 * Holds a CardReader; openChannel wraps it in a StdEidCard inside a new StdEidCardCore on each
 * call, and returns null when the reader is null.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.card;

import cn.telvotec.mobile.opensdk.core.stdeid.apdu.StdEidCard;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

public class ReaderWrapper {
    private CardReader reader = null;

    public ReaderWrapper(CardReader cardReader) {
        this.reader = cardReader;
    }

    public StdEidCardCore openChannel() {
        if (reader == null) {
            return null;
        }
        return new StdEidCardCore(new StdEidCard(reader));
    }
}
