/*
 * Puts the save file's format version at the head of a stream as a single big-endian int through
 * StreamUtil, so each call must be the first operation on its stream.
 */
package com.app.game.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The format version at the head of a save file: one int.
 */
public final class VersionHeader {

    public static int read(InputStream in) throws IOException {
        return StreamUtil.readInt(in);
    }

    public static void write(int version, OutputStream out) throws IOException {
        StreamUtil.writeInt(version, out);
    }
}
