/*
 * Builds a smart-card command in a byte buffer sized at construction: an optional run of zero
 * bytes, then CLA, INS, P1, P2, then data bytes, then optional extra bytes and a trailer. The
 * ArrayList and cmd-array overloads only convert their inputs to arrays and pass them on to
 * setCommandDataBytes or setCommandDataListWithTrailer. Each writer then trims or grows buffer
 * with Arrays.copyOf to the exact command length, so getBuffer after one set call returns just
 * that command. setData instead replaces the whole buffer and adds no leading zero bytes.
 */
package cn.telvotec.mobile.opensdk.core.common;

import java.util.ArrayList;
import java.util.Arrays;

public class Apdu {
    /**
     * Capacity requested at construction. The writers do not check it, so it must be at least
     * headerOffset + 4 + all payload bytes, or indexing throws ArrayIndexOutOfBoundsException.
     */
    protected long length;
    /**
     * Number of zero bytes left before CLA: 2 for EID_TF, 0 for EID_SMART_CARD.
     */
    protected int headerOffset;
    protected byte[] buffer;

    private static final byte[] HEX_DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final byte[] HEX_DIGITS_UPPER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public enum CardType {
        EID_TF, EID_SMART_CARD,
    }

    public Apdu(long l) {
        this(l, CardType.EID_SMART_CARD);
    }

    public Apdu(long l, CardType cardType) {
        this.length = l;
        switch (cardType) {
            case EID_TF:
                headerOffset = 2;
                break;

            case EID_SMART_CARD:
                headerOffset = 0;
        }

        // The long is narrowed to int here. Arrays.fill leaves the leading headerOffset bytes
        // zero.
        buffer = new byte[(int) length];
        Arrays.fill(buffer, (byte) 0);
    }

    public void setCommandLists(byte cla, byte ins, byte p1,
                                byte p2, ArrayList<Byte> alData,
                                ArrayList<Byte> alParam3) {
        byte[] data = new byte[alData.size()];

        for (int i = 0; i < alData.size(); i++) {
            data[i] = alData.get(i);
        }

        setCommandDataList(cla, ins, p1, p2, data, alParam3);
    }

    public void setCommandListsWithTrailer(byte cla, byte ins, byte p1,
                                           byte p2, ArrayList<Byte> alData,
                                           ArrayList<Byte> alParam3, byte trailer) {
        byte[] data = new byte[alData.size()];

        for (int i = 0; i < alData.size(); i++) {
            data[i] = alData.get(i);
        }
        setCommandDataListWithTrailer(cla, ins, p1, p2, data, alParam3, trailer);
    }

    /**
     * Writes the header and the data only. Example with headerOffset 2 and 3 data bytes: CLA lands
     * at index 2, the data at 6..8, and buffer is cut to 9 bytes.
     */
    public void setCommandData(byte cla, byte ins, byte p1, byte p2, byte[] data) {
        int offset = 0;
        buffer[headerOffset + offset++] = cla;
        buffer[headerOffset + offset++] = ins;
        buffer[headerOffset + offset++] = p1;
        buffer[headerOffset + offset++] = p2;
        for (int i = 0; i < data.length; i++) {
            buffer[headerOffset + offset + i] = data[i];
        }

        // Because buffer is replaced by the trimmed copy, a later, longer command on the same
        // instance has less room than the constructor's length gave.
        buffer = Arrays.copyOf(buffer, offset + data.length + headerOffset);
    }


    public void setCommandDataList(byte cla, byte ins, byte p1,
                                   byte p2, byte[] data, ArrayList<Byte> alParam3) {

        byte[] param3 = new byte[alParam3.size()];

        for (int i = 0; i < alParam3.size(); i++) {
            param3[i] = alParam3.get(i);
        }
        setCommandDataBytes(cla, ins, p1, p2, data, param3);
    }

    public void setCommandDataListWithTrailer(byte cla, byte ins, byte p1,
                                              byte p2, byte[] data, ArrayList<Byte> alParam3, byte trailer) {
        int offset = 0;

        buffer[headerOffset + offset++] = cla;
        buffer[headerOffset + offset++] = ins;
        buffer[headerOffset + offset++] = p1;
        buffer[headerOffset + offset++] = p2;

        for (int i = 0; i < data.length; i++) {
            buffer[headerOffset + offset + i] = data[i];
        }
        offset += data.length;

        for (int i = 0; i < alParam3.size(); i++) {
            buffer[headerOffset + offset + i] = alParam3.get(i);
        }

        offset += alParam3.size();

        // The new length is one more than header plus payload, so copyOf adds a zero slot when
        // needed and the trailer always takes the last index. For example, no leading bytes, 2
        // data bytes and no extra bytes give 7 bytes, with the trailer at index 6.
        buffer = Arrays.copyOf(buffer, headerOffset + offset + 1);

        buffer[buffer.length - 1] = trailer;
    }

    public void setCommandDataBytes(byte cla, byte ins, byte p1,
                                    byte p2, byte[] data, byte[] param3) {
        int offset = 0;

        buffer[headerOffset + offset++] = cla;
        buffer[headerOffset + offset++] = ins;
        buffer[headerOffset + offset++] = p1;
        buffer[headerOffset + offset++] = p2;

        for (int i = 0; i < data.length; i++) {
            buffer[headerOffset + offset + i] = data[i];
        }
        offset += data.length;

        for (int i = 0; i < param3.length; i++) {
            buffer[headerOffset + offset + i] = param3[i];
        }

        offset += param3.length;

        // Example: 2 leading bytes, 5 data bytes and 1 extra byte give 2 + 4 + 5 + 1 = 12 bytes.
        buffer = Arrays.copyOf(buffer, headerOffset + offset);
    }

    public void setData(ArrayList<Byte> alData) {
        byte[] data = new byte[alData.size()];

        for (int i = 0; i < alData.size(); i++) {
            data[i] = alData.get(i);
        }

        setData(data);
    }

    public void setData(byte[] data) {
        // Copies data, so later changes to the caller's array do not reach buffer. headerOffset is
        // not applied here.
        buffer = Arrays.copyOf(data, data.length);
    }

    public void setCommandFromArray(byte[] cmd, ArrayList<Byte> alData, ArrayList<Byte> alParam3) {
        // cmd must hold at least 4 bytes, read in order as CLA, INS, P1 and P2.
        setCommandLists(cmd[0], cmd[1], cmd[2], cmd[3], alData, alParam3);
    }

    public void setCommandFromArrayWithTrailer(byte[] cmd, ArrayList<Byte> alData, ArrayList<Byte> alParam3, byte trailer) {
        setCommandListsWithTrailer(cmd[0], cmd[1], cmd[2], cmd[3], alData, alParam3, trailer);
    }

    public byte[] getBuffer() {
        // Returns the internal array itself, so changes made by the caller alter this command.
        return buffer;
    }
}
