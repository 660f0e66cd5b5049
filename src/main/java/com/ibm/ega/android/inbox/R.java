package com.ibm.ega.android.inbox;

/**
 * Helper class to access resources in the Inbox feature module.
 */
public final class R {
    private R() {
        // This class should not be instantiated
    }

    /**
     * Class that contains all resources related to the xml resource folder.
     */
    public static final class xml {
        public static final int network_security_config = 2132082691;

        private xml() {
            // This class should not be instantiated
        }
    }
}
