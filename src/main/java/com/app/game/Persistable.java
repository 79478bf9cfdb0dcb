/*
 * Contract for state that is written to and read from byte streams, with a second read for an
 * older format and a reset.
 */
package com.app.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Persistable {
    void read(InputStream in) throws IOException;

    void write(OutputStream out) throws IOException;

    void readLegacy(InputStream in) throws IOException;

    void reset();

}
