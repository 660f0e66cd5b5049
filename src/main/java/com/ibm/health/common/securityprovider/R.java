package com.ibm.health.common.securityprovider;

public final class R {
    private R() {}
}
