package com.ibm.ega.medicalcase.models.item

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.medicalcase.models.ObjectType

/**
 * All fields are nullable, so consumers must handle missing values; an entry without an objectId
 * is never found by MedicalCase.hasEntry.
 */
data class MedicalCaseEntry(
    /** An entry id to identify the medical case entry. */
    val entryId: String?,

    /** Unique object id of the associated object */
    val objectId: String?,

    /** Type of the associated entry object. */
    val objectType: ObjectType?,

    /** Information about the author/creator of the object of this medical case entry */
    val objectAuthor: Author?,

    /** Title of the medical case entry */
    val title: String?,

    /** Subtitle of the medical case entry. */
    val subtitle: String?,

    override val meta: Meta? = null

) : MetaProvider
