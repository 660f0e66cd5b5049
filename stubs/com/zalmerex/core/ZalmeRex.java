// Stand-in for com.zalmerex.core.ZalmeRex (native scanning SDK, not served): the SDK's licence state and
// logger. The licence check stays in force: no key is made or accepted; the SDK counts as licensed only
// after a test's own call to setLicensedForTests(true), and ScanProcessor throws LicenseException
// until then.
package com.zalmerex.core;

import android.util.Log;

public final class ZalmeRex {

    public interface Logger {
        void log(String message);
    }

    private static final Logger LOGGER = message -> Log.d("ZalmeRex", message);

    private static volatile boolean licensedForTests;

    private ZalmeRex() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /** Test hook: sets the licence state of the replacement for the whole process. */
    public static void setLicensedForTests(boolean licensed) {
        licensedForTests = licensed;
    }

    static void checkLicense() throws LicenseException {
        if (!licensedForTests) {
            throw new LicenseException("The SDK is not licensed");
        }
    }
}
