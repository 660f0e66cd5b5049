/*
 * Holds one loaded screen state: whether data import is allowed and the service entries of all
 * embedded modules.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.EmbeddedServiceEntry

data class ServiceEntriesPresentation (
    val allowDataImport: Boolean,
    val serviceEntries: List<EmbeddedServiceEntry>
)
