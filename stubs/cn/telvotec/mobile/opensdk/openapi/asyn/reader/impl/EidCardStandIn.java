/*
 * Plain stand-in for an eID smart card behind a card reader (a device, not served). It answers the
 * card's hash commands (80 C4: 40 begin, 02 update, 03 final with P2 1 SHA-1, 2 SHA-256, 3 SM3)
 * with the digest of the data sent, GET CHALLENGE (00 84) with fresh random bytes, and any other
 * command with 6D00 (instruction not supported); an update or final without a begun hash gets 6985.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl;

import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;

import java.security.SecureRandom;
import java.util.Arrays;

public class EidCardStandIn extends CardReader {

    private final SecureRandom random = new SecureRandom();
    private Digest digest;

    public EidCardStandIn() {
        super(null);
    }

    @Override
    public long sendApdu(byte[] cmd, ApduResponse dataResult, ApduResponse statusResult) {
        byte[] reply;
        if (cmd[0] == (byte) 0x80 && cmd[1] == (byte) 0xC4) {
            reply = hash(cmd);
        } else if (cmd[0] == 0x00 && cmd[1] == (byte) 0x84) {
            byte[] challenge = new byte[cmd[cmd.length - 1] & 0xFF];
            random.nextBytes(challenge);
            reply = withStatus(challenge, 0x9000);
        } else {
            reply = withStatus(new byte[0], 0x6D00);
        }
        dataResult.data = reply.length > 2 ? Arrays.copyOf(reply, reply.length - 2) : null;
        statusResult.data = Arrays.copyOfRange(reply, reply.length - 2, reply.length);
        return 0;
    }

    private byte[] hash(byte[] cmd) {
        if (cmd[2] == 0x40) {
            digest = cmd[3] == 1 ? new SHA1Digest() : cmd[3] == 2 ? new SHA256Digest() : cmd[3] == 3 ? new SM3Digest() : null;
            return withStatus(new byte[0], digest == null ? 0x6A86 : 0x9000);
        }
        if (digest == null) {
            return withStatus(new byte[0], 0x6985);
        }
        // Lc, then tag C1, length, data
        int length = cmd[6] & 0xFF;
        digest.update(cmd, 7, length);
        if (cmd[2] == 0x02) {
            return withStatus(new byte[0], 0x9000);
        }
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        digest = null;
        return withStatus(out, 0x9000);
    }

    private static byte[] withStatus(byte[] data, int statusWord) {
        byte[] reply = Arrays.copyOf(data, data.length + 2);
        reply[data.length] = (byte) (statusWord >> 8);
        reply[data.length + 1] = (byte) statusWord;
        return reply;
    }

    @Override
    public long closeDevice() {
        return 0;
    }

    @Override
    public byte[] getCardATS() {
        return new byte[0];
    }

    @Override
    public long getDeviceState() {
        return 0;
    }

    @Override
    public byte[] getSelectResponse() {
        return null;
    }

    @Override
    public long lock() {
        return 0;
    }

    @Override
    public long openDevice() {
        return 0;
    }

    @Override
    public long reset() {
        return 0;
    }

    @Override
    public long unlock() {
        return 0;
    }
}
