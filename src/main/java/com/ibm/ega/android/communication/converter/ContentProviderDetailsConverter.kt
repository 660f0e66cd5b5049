/*
 * Copies the five content provider fields one to one between the domain item and its DTO, with no
 * encoding or renaming, so a value converted one way and back keeps all five.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ContentProviderDetails
import com.ibm.ega.android.communication.models.meta.ContentProviderDetailsDTO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts [ContentProviderDetailsDTO] to [ContentProviderDetails] and vice versa.
 */
@Singleton
class ContentProviderDetailsConverter @Inject constructor() : ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> {

    /**
     * Nothing maps fields automatically, so a field added to ContentProviderDetails needs its own
     * assignment here and in to() to be carried across.
     */
    override fun from(objOf: ContentProviderDetails): ContentProviderDetailsDTO =
        ContentProviderDetailsDTO(
            businessObjectId = objOf.businessObjectId,
            businessObjectContentHash = objOf.businessObjectContentHash,
            additionalId = objOf.additionalId,
            dataPool = objOf.dataPool,
            eGAOnly = objOf.eGAOnly
        )

    /**
     * Mirror of from(): each DTO field is read directly and handed to the item unchanged,
     * including the hash and the eGAOnly flag.
     */
    override fun to(objFrom: ContentProviderDetailsDTO): ContentProviderDetails =
        ContentProviderDetails(
            businessObjectId = objFrom.businessObjectId,
            businessObjectContentHash = objFrom.businessObjectContentHash,
            additionalId = objFrom.additionalId,
            dataPool = objFrom.dataPool,
            eGAOnly = objFrom.eGAOnly
        )
}
