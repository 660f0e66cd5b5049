/*
 * Immutable medical ID record that combines free-text health fields, blood type and emergency
 * contacts with the identifier, server flag and meta properties required by the interfaces it
 * implements.
 */
package com.ibm.ega.medicalid.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.health.common.annotations.KeepFields

/**
 * Both identifiers default to the string "NONE" rather than null, and serverFlag defaults to
 * ServerFlag.Empty, so a record built with no arguments still supplies every overridden property.
 */
data class MedicalId(
    override val identifier: String = "NONE",
    override val localIdentifier: String = "NONE",
    val name: String? = null,
    val allergies: String? = null,
    val chronicDiseases: String? = null,
    val remarks: String? = null,
    val bloodType: String? = null,
    val additionalInformation: String? = null,
    val emergencyContacts: List<EmergencyContact> = emptyList(),
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider,
    MetaProvider,
    ServerFlagProvider,
    KeepFields
