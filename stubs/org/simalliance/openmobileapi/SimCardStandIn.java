/*
 * Plain stand-in for a SIM card with an eID applet behind the Open Mobile API (a device, not
 * served): a reader named "SIM1" whose logical channel answers the select with an FCI that
 * carries the applet's own AID (tag 84, a placeholder of this stand-in) and answers every other
 * APDU with status 6D00 (instruction not supported). Tests put it into SEService.READERS.
 */
package org.simalliance.openmobileapi;

public class SimCardStandIn implements Reader, Session, Channel {

    private static final String AID = "F000000000000001";

    @Override
    public String getName() {
        return "SIM1";
    }

    @Override
    public boolean isSecureElementPresent() {
        return true;
    }

    @Override
    public Session openSession() {
        return this;
    }

    @Override
    public Channel openLogicalChannel(byte[] aid) {
        return this;
    }

    @Override
    public byte[] getSelectResponse() {
        return hex("6F0C8408" + AID + "73009000");
    }

    @Override
    public byte[] transmit(byte[] command) {
        return hex("6D00");
    }

    @Override
    public void close() {
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
