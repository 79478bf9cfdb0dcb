/*
 * Reads and writes big-endian ints and longs one byte at a time, and a long travels as two ints
 * with the high word first.
 */
package com.app.game.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Numbers in a stream, most significant byte first (as DataOutputStream writes them).
 */
public final class StreamUtil {

    public static long readLong(InputStream in) throws IOException {
        long high = readInt(in);
        // The shift drops the sign bits that high gained when widened to long. The mask stops a
        // negative low word from spreading ones over them: a low word of -1 adds 0xFFFFFFFF, not
        // -1L.
        return (high << 32) | (readInt(in) & 0xFFFFFFFFL);
    }

    /** Throws EOFException when the stream ends before four bytes. */
    public static int readInt(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            // read returns 0 to 255, so each byte fills the next eight bits; after four bytes the
            // first one sits in the top bits, sign bit included.
            value = (value << 8) | b;
        }
        return value;
    }

    public static void writeLong(long value, OutputStream out) throws IOException {
        writeInt((int) (value >>> 32), out);
        writeInt((int) value, out);
    }

    public static void writeInt(int value, OutputStream out) throws IOException {
        // write keeps only the low eight bits of its argument, so the shifts need no masking.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
