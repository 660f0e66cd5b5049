/*
 * Describes a permission for a directory entry, with validity dates, document id block and allow
 * lists, an access level and document categories, but the init block throws ClientErrorException,
 * so every construction fails.
 */
package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.document.DocumentCategory
import com.ibm.epa.client.model.error.ClientErrorException

import java.io.Serializable
import java.util.EnumSet

import org.threeten.bp.LocalDate

data class HCPOPermission @Throws(ClientErrorException::class)
constructor(
    val hcpo: DirectoryServiceEntry?,
    var validTo: LocalDate? = LocalDate.now().plusDays(7),
    var blacklistedDocumentUniqueIds: List<String>? = listOf(),
    var whitelistedDocumentUniqueIds: List<String>? = listOf(),
    var accessLevel: AccessLevel?,
    var documentCategories: EnumSet<DocumentCategory>? = EnumSet.allOf(DocumentCategory::class.java)
) : AbstractPermission(null), Serializable {

    /**
     * Gets the construction day before init runs and throws.
     */
    var validFrom: LocalDate? = LocalDate.now()
        internal set

    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
