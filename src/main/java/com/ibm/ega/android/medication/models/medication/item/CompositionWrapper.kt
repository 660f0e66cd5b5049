/*
 * Holds the identifiers of one composition record, the resource ids of its medication plan and
 * self-added medication compositions, and an optional insurance, exposing identity through
 * EgaIdentifierProvider and sync state through ServerFlagProvider.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.health.common.annotations.KeepFields

/**
 * serverFlag defaults to ServerFlag.Empty when left out, while revision and both composition ids
 * are nullable and have no default.
 */
data class CompositionWrapper(
    override val localIdentifier: String,
    override val identifier: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    val revision: String?,
    /**
     * Resource Id to medication plan composition
     */
    val medicationPlanComposition: String?,
    /**
     * Resource Id to composition containing self added medications
     */
    val selfAddedMedicationComposition: String?,
    /**
     * Insurances
     */
    val insuredAt: Insurance?
) : EgaIdentifierProvider, ServerFlagProvider, KeepFields
