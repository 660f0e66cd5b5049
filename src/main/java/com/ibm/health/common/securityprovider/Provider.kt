package com.ibm.health.common.securityprovider

import com.ibm.health.common.logging.Lumber
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.conscrypt.Conscrypt

// Installs Conscrypt first and replaces any platform "BC" provider with the bundled BouncyCastle one.
private val providerInstaller: Int by lazy {
    System.setProperty("org.bouncycastle.ec.disable_mqv", "true")

    Security.insertProviderAt(Conscrypt.newProvider(), 1)

    try {
        Security.removeProvider("BC")
    } catch (e: Throwable) {
        Lumber.w(e) { "Provider BC not found. Removal failed." }
    }

    // Position 2 keeps BouncyCastle right behind Conscrypt.
    Security.insertProviderAt(BouncyCastleProvider(), 2)
}

fun initSecurityProvider() {
    // Reading the lazy value runs the installation at most once per process, so repeated calls
    // have no further effect.
    providerInstaller
}
