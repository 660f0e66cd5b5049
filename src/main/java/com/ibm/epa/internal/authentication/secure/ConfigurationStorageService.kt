package com.ibm.epa.internal.authentication.secure

/**
 * Configurations are raw bytes and may be null.
 */
interface ConfigurationStorageService {

    /**
     * Stores the given [configuration].
     */
    fun storeConfiguration(configuration: ByteArray?)
}
