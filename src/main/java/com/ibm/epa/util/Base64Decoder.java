package com.ibm.epa.util;

import android.util.Base64;

import com.ibm.epa.apdu.HexUtil;

/**
 * Decodes Base64 encoded contents.
 */
public final class Base64Decoder {

    public Base64Decoder(HexUtil hexUtil) {
    }

    public Base64Decoder() {
        this(new HexUtil());
    }


    /**
     * Malformed input makes android.util.Base64 throw IllegalArgumentException, which is not
     * caught here.
     */
    public byte[] decode(String messageToDecode) {
            byte[] decodeData = Base64.decode(messageToDecode, Base64.NO_WRAP);
        // The message is built but not logged.
        String message = "Decod data: " + decodeData;
        return decodeData;
    }
}
