/*
 * Stand-in shape of an Open Mobile API logical channel to a secure-element applet (not served).
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public interface Channel {
    byte[] transmit(byte[] command) throws IOException;

    byte[] getSelectResponse();

    void close();
}
