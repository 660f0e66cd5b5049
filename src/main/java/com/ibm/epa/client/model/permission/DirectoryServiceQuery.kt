/*
 * Serializable set of optional directory-service search criteria, where every constructor
 * parameter defaults to null so a query carries only the filters it sets. Properties declared in
 * the class body are not part of the data-class equals, hashCode, copy or toString.
 */
package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.document.PracticeSettingCode
import com.ibm.epa.client.model.error.ClientErrorException
import java.io.Serializable

data class DirectoryServiceQuery(
    val name: String? = null,

    val commonName: String? = null,
    val displayName: String? = null,
    val domainId: String? = null,
    val streetAddress: String? = null,
    val postalCode: String? = null,
    val localityName: String? = null,
    val stateOrProvinceName: String? = null,
    val organization: String? = null,
    val professionOID: String? = null,
    val specialization: PracticeSettingCode? = null,

    val telematikIds: List<String>? = null,
) : Serializable {

    /**
     * Starts empty and does not depend on the professionOID parameter.
     */
    val professionOIDs: List<String> = emptyList()

    internal val HCPO_PROFESSION_OIDS: List<String> = emptyList()
    internal val INSURANCE_PROFESSION_OIDS: List<String> = emptyList()

    companion object {
        // Always throws ClientErrorException, so this factory never returns a query.
        @Throws(ClientErrorException::class)
        fun forInsuranceCompany(institutionId: String): DirectoryServiceQuery {
            throw ClientErrorException("ePA 2 functionality")
        }
    }
}
