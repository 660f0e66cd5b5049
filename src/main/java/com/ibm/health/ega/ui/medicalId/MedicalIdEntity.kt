/*
 * Holds a medical ID's fields in the UI store, together with attached and deleted documents, and
 * offers checks for whether it holds any data. An extension builds a display title for an
 * emergency contact.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodType

data class MedicalIdEntity(
    val identifier: String,
    val name: String? = null,
    val allergies: String? = null,
    val chronicDiseases: String? = null,
    val remarks: String? = null,
    val bloodType: BloodType? = null,
    val additionalInformation: String? = null,
    val emergencyContacts: List<EmergencyContact> = emptyList(),
    var documents: List<Document> = emptyList(),
    val deletedDocuments: List<Document> = emptyList()
) : StoreEntity {

    /**
     * Blank strings count as missing, and documents are not considered.
     */
    fun hasNotDetails(): Boolean = name.isNullOrBlank() && allergies.isNullOrBlank() && chronicDiseases.isNullOrBlank() &&
            remarks.isNullOrBlank() && bloodType == null && additionalInformation.isNullOrBlank()

    fun hasNotEmergencyContacts(): Boolean = emergencyContacts.isEmpty()
    /**
     * Empty means no detail field is set and there are no contacts, whatever documents are
     * attached.
     */
    fun isEmpty(): Boolean = hasNotDetails() && hasNotEmergencyContacts()
}

/**
 * Joins the non-blank parts, each followed by a space, so salutation "Mr" and family name "Smith"
 * give "Mr Smith ". The result is null when every part is null or blank.
 */
fun EmergencyContact.getTitleForItem(): String? = StringBuilder("").apply {
    listOfNotNull(
        salutation, title, givenName, familyName
    ).forEach { if (it.isNotBlank()) append("$it ") }
}.ifBlank { null }?.toString()
