/*
 * Stand-in shape of an Open Mobile API secure-element reader (not served); the SEService
 * stand-in offers none.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public interface Reader {
    String getName();

    boolean isSecureElementPresent();

    Session openSession() throws IOException;
}
