package com.ibm.health.common.gson;

public final class R {
    private R() {}
}
