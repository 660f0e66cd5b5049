/*
 * Serializable record of one directory-service entry: a telematik id, a common name and
 * certificate bytes are required, the address fields are optional, and the list fields default to
 * empty. The isHCPO and isInsurance flags start false and can be set only inside the class.
 * allowedActions is left out of JSON through its getter. Asking for allowed actions by document
 * category fails with ClientErrorException.
 */
package com.ibm.epa.client.model.permission

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ibm.epa.client.model.document.DocumentCategory
import com.ibm.epa.client.model.document.PracticeSettingCode
import com.ibm.epa.client.model.error.ClientErrorException
import java.io.Serializable
import java.util.EnumSet

data class DirectoryServiceEntry(
    val telematikId: String,

    val commonName: String,
    val displayName: String? = null,
    val localityName: String? = null,
    val organization: String? = null,
    val otherName: String? = null,
    val postalCode: String? = null,
    val streetAddress: String? = null,
    val stateOrProvinceName: String? = null,
    val title: String? = null,

    val professionOIDs: List<String> = listOf(),
    val domainIds: List<String> = emptyList(),
    val specializations: List<PracticeSettingCode> = emptyList(),

    val certificates: List<ByteArray>,

    val professionalGroups: List<ProfessionalGroup> = emptyList(),

    @get:JsonIgnore
    internal var allowedActions: Map<DocumentCategory, EnumSet<ProfessionalGroup.AllowedAction>>? = null
) : Serializable {
    /**
     * The annotation sits on the backing field, so Jackson names this flag "hcpo".
     */
    @field:JsonProperty("hcpo")
    var isHCPO = false
        private set
    var isInsurance = false
        private set
    /**
     * Read once at construction, this is null when professionOIDs is empty, for example listOf()
     * gives null.
     */
    val professionOID = professionOIDs.firstOrNull()

    /**
     * Always throws ClientErrorException, whatever categories are passed.
     */
    @Throws(ClientErrorException::class)
    fun getAllowedActions(categories: List<DocumentCategory>): EnumSet<ProfessionalGroup.AllowedAction> {
        throw ClientErrorException("ePA 2 functionality")
    }
}
