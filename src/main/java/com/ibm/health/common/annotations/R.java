package com.ibm.health.common.annotations;

public final class R {
    private R() {}
}
