package com.ibm.health.common.logging;

public final class R {
    private R() {}
}
