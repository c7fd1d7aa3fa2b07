/*
 * Holds an input and an output stream, and converts a Vector of boxed bytes into a primitive byte
 * array.
 */
package io.stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class ByteStreamChannel {

    public OutputStream output;
    public InputStream input;

    public boolean isReadable() {
        throw null;
    }

    public boolean isWritable() {
        throw null;
    }

    public int read(byte[] bytes) {
        throw null;
    }

    public void write(Vector<Byte> data, int offset, int length) {
        throw null;
    }

    public byte[] toByteArray(Vector<Byte> data) {

        // Copies the elements in order. An empty Vector gives a zero-length array, and a null
        // element throws on byteValue.
        byte[] bytes = new byte[data.size()];
        if (data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                bytes[i] = data.get(i).byteValue();
            }
        }

        return bytes;
    }
}
