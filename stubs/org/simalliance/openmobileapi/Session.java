/*
 * Stand-in shape of an Open Mobile API session with a secure element (not served).
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public interface Session {
    Channel openLogicalChannel(byte[] aid) throws IOException;

    void close();
}
