/*
 * Public factory that wires a service and a DTO mapper into the internal implementation; it also
 * declares a nullable override slot that defaults to null.
 */
@file:JvmName("ConsentDataSourceKt")

package com.ibm.health.epa.ui.consent.datasource

import com.ibm.health.epa.ui.consent.ConsentService
import com.ibm.health.epa.ui.consent.mapper.ConsentDTOMapper

internal var internalOverrideConsentDataSource: ConsentDataSource? = null

fun ConsentDataSource(
    service: ConsentService,
    consentDTOMapper: ConsentDTOMapper
): ConsentDataSource = ConsentDataSourceImpl(
    service,
    consentDTOMapper
)
