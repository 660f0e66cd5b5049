package com.ibm.health.contract.components

/**
 * Base interface for creating modules to add module specific custom data.
 */
interface ModuleConsentEntry : ConsentEntry {
    /**
     * Declared var, so the whole map can be replaced after the entry is created.
     */
    var customConsentData: Map<String, String>
}
