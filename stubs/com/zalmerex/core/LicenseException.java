// Stand-in for com.zalmerex.core.LicenseException (native scanning SDK, not served): thrown while the
// SDK is not licensed (see ZalmeRex).
package com.zalmerex.core;

public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
