package com.ibm.health.ega.ui.config

import com.ibm.ega.android.communication.Environment
import com.ibm.health.common.annotations.KeepFields

/**
 * Bridging enum for [Environment] that implements [KeepFields], so that
 * all values of the enum are kept.
 */
enum class EgaEnvironment(val environment: Environment) : KeepFields {
    DEV(Environment.Dev),
    TEST(Environment.Test),
    PREPROD(Environment.PreProd),
    PROD(Environment.Prod);

    fun getBaseDomain(): String = environment.baseUrl()

    fun getIdentityProviderUrl(): String = environment.identityProviderUrl()

    companion object {
        // Tags match regardless of case, so "prod" gives PROD. An unknown tag makes valueOf throw
        // IllegalArgumentException.
        fun fromTag(environmentTag: String): EgaEnvironment =
            valueOf(environmentTag.uppercase())
    }
}
