package com.ibm.ega.appointment;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2132082691;

        private xml() {
        }
    }
}
