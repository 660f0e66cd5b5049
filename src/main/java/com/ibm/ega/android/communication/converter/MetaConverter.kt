/*
 * Converts record metadata between the Meta model and MetaDTO, carrying the symmetric key and
 * author inside the DTO's security model through an injected converter. Outgoing conversion writes
 * only the version, sort date, security model and content provider details. Created, lastUpdate
 * and userId are always null, so a round trip loses creation, update and user data.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.models.meta.UserEncryptionKeyDTO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for meta.
 */
@Singleton
class MetaConverter @Inject constructor(
    private val contentProviderDetailsConverter: ContentProviderDetailsConverter,
    private val securityModelConverter: ModelConverter<SecurityDTO, SymmetricKey>
) : ModelConverter<MetaDTO, Meta> {

    override fun from(objOf: Meta): MetaDTO {
        return MetaDTO(
            version = objOf.version,
            created = null,
            lastUpdate = null,
            userId = null,
            sortDate = objOf.sortDate?.toDtoValue(),
            securityModel = objOf.symmetricKey?.let {
                // The Meta's author replaces whatever author the security converter produced.
                // Without a symmetric key, a SecurityDTO built from empty Base64 values and nulls
                // is written instead.
                securityModelConverter.from(it)
                    .copy(author = objOf.author.author)
            } ?: SecurityDTO(
                UserEncryptionKeyDTO(
                    Base64Value.from(""), null
                ), Base64Value.from(""), null
            ),
            contentProviderDetails = objOf.contentProviderDetails?.let { contentProviderDetailsConverter.from(it) }
        )
    }

    /**
     * The security model is always passed to the security converter. A null or empty author string
     * falls back to Author.User, and dates are parsed to ZonedDateTime only when present.
     */
    override fun to(objFrom: MetaDTO): Meta {
        return Meta(
            userId = objFrom.userId,
            version = objFrom.version,
            symmetricKey = securityModelConverter.to(objFrom.securityModel),
            lastUpdate = objFrom.lastUpdate?.toZonedDateTime(),
            sortDate = objFrom.sortDate?.toZonedDateTime(),
            creationDate = objFrom.created?.toZonedDateTime(),
            contentProviderDetails = objFrom.contentProviderDetails?.let { contentProviderDetailsConverter.to(it) },
            author = objFrom.securityModel.author?.takeIf { it.isNotEmpty() }?.let { Author.author(it) } ?: Author.User
        )
    }
}
