// Stand-in for com.elvatra.CkByteData of the outside native crypto library (not served, native):
// a growable byte buffer in plain Java, with the members the login SDK calls.
package com.elvatra;

import java.io.ByteArrayOutputStream;

public class CkByteData {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void appendByteArray(byte[] data) {
        if (data != null) {
            bytes.write(data, 0, data.length);
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    void clear() {
        bytes.reset();
    }
}
