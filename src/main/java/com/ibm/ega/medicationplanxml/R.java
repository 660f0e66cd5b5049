package com.ibm.ega.medicationplanxml;

public final class R {

    private R() {
    }

    public static final class xml {
        public final static int network_security_config = 0x7f150003;

        private xml() {
        }
    }
}
