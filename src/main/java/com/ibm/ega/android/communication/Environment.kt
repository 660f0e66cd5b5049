package com.ibm.ega.android.communication

/**
 * [Environment] specifies to which system the SDK should connect itself to.
 */
sealed class Environment {
    /**
     * Test environment.
     */
    object Test : Environment()

    /**
     * Development environment.
     */
    object Dev : Environment()

    /**
     * Pre-production environment.
     */
    object PreProd : Environment()

    /**
     * Production environment.
     */
    object Prod : Environment()

    /**
     * Returns the 'name' of the environment.
     */
    val name: String
        get() = when (this) {
            // These are the strings listed for Configuration.environment. Callers that compare
            // against them depend on the exact spelling.
            Test -> "TEST"
            Dev -> "DEV"
            PreProd -> "PRE_PROD"
            Prod -> "PROD"
        }

    /**
     * Returns the 'baseUrl' for this [Environment].
     */
    fun baseUrl(): String = when (this) {
        // Bare host names with no scheme, path or trailing slash, unlike identityProviderUrl.
        Test -> "test.service.example"
        Dev -> "dev.service.example"
        PreProd -> "preprod.service.example"
        Prod -> "service.example"
    }

    /**
     * Returns the base url to the corresponding identity provider.
     */
    fun identityProviderUrl() =  when (this) {
        // Full https URLs ending in a slash, each pointing at the realm for its environment.
        Test -> "https://sso.test.service.example/auth/realms/ega-test/"
        Dev -> "https://sso.dev.service.example/auth/realms/ega-dev/"
        PreProd -> "https://sso.preprod.service.example/auth/realms/ega-preprod/"
        Prod -> "https://sso.service.example/auth/realms/ega-prod/"
    }
}
