package com.ibm.health.common.security.android;

public final class R {
    private R() {}

    public static final class xml {
        public static final int network_security_config = 0x7f150003;

        private xml() {}
    }
}
