package com.ibm.ega.android.common

import com.ibm.health.common.securityprovider.initSecurityProvider

/**
 * Prepares what the EGA SDK's crypto needs (the BouncyCastle and Conscrypt providers) before its
 * components are built. Safe to call more than once.
 */
fun initEgaCommon() {
    initSecurityProvider()
}
