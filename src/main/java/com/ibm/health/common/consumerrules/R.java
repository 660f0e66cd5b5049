package com.ibm.health.common.consumerrules;

public final class R {
    private R() {}
}
