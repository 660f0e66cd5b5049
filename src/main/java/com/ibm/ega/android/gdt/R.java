package com.ibm.ega.android.gdt;

public final class R {

    public static final class xml {

        private xml() {
        }
        public static final int network_security_config = 2132082691;
    }

    private R() {
    }
}
