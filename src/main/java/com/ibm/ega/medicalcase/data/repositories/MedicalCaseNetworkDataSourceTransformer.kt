/*
 * Turns medical cases into network DTOs and back, and encrypts or decrypts those DTOs for the
 * standard network data source. Both crypto directions handle each nested entry on its own before
 * the outer case DTO, so the outer operation always sees the already processed entry list.
 * Conversion goes through the injected converter. The remaining overrides report identity and
 * revision and update the server flag after network results.
 */
package com.ibm.ega.medicalcase.data.repositories

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseEntryDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase
import java.lang.reflect.Type

class MedicalCaseNetworkDataSourceTransformer(
    private val converter: MedicalCaseConverter,
    private val encryptionFacade: EncryptionFacade,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicalCaseDTO, MedicalCase> {

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the full generic type at runtime, so Gson can
         * deserialize into List<MedicalCaseDTO> and not a raw list.
         */
        private val dtoTypeToken = object: TypeToken<MedicalCaseDTO>() {}
        private val dtoListTypeToken = object: TypeToken<List<MedicalCaseDTO>>() {}
    }

    override fun dtoListType(): Type {
        return dtoListTypeToken.type
    }

    override fun dtoType(): Type {
        return dtoTypeToken.type
    }

    /**
     * Each entry is decrypted with its own metaInformation, and an entry whose decryption yields
     * no value is dropped by mapNotNull, so one bad entry does not fail the whole case; a null
     * entry list stays null.
     */
    override fun decrypt(dto: MedicalCaseDTO, using: EgaKeyPair): Either<EgaError, MedicalCaseDTO> {
        val decryptedEntries =
            dto.medicalCaseEntries?.mapNotNull {
                encryptionFacade.decrypt(
                    it,
                    it.metaInformation,
                    using,
                    dataSignFactory,
                    certificateService
                ).getOrNull()
            }
        // The copy must carry the decrypted entries before the outer decrypt, because that call's
        // Either is returned as is and becomes the final result.
        val decryptedDTO = dto.copy(medicalCaseEntries = decryptedEntries)
        return encryptionFacade.decrypt(
            decryptedDTO,
            decryptedDTO.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )
    }

    /**
     * Entries are encrypted first with the item's meta; an entry that fails to encrypt is left
     * out. The outer DTO is then encrypted, and its metaInformation is rebuilt with a sortDate
     * taken from the item.
     */
    override fun encrypt(dto: MedicalCaseDTO, item: MedicalCase, using: EgaKeyPair): Either<EgaError, MedicalCaseDTO> {
        val encryptedEntries = dto.medicalCaseEntries?.mapNotNull {
            encryptMedicalCaseEntryDTO(it, item.meta, using)
        }
        val dtoWithEncryptedEntries = dto.copy(
            medicalCaseEntries = encryptedEntries
        )
        return encryptionFacade.encrypt(
            dtoWithEncryptedEntries,
            metaDto = dtoWithEncryptedEntries.metaDto,
            keyPair = using,
            metaDTOFactory = metaDTOFactory,
            transform = { withEDto, withMetaDto ->
                withEDto.copy(
                    metaInformation = withMetaDto.copy(
                        sortDate = item.meta?.run { lastUpdate?.toDtoValue() ?: creationDate?.toDtoValue()
                        }
                    )
                )
            }
        )
    }

    /**
     * Returns null instead of an error when encryption fails, which lets encrypt drop the entry
     * with mapNotNull. objectAuthor takes the author from the facade-produced securityModel, while
     * the stored metaInformation author is replaced by the author from the passed meta.
     */
    fun encryptMedicalCaseEntryDTO(
        entryDTO: MedicalCaseEntryDTO,
        meta: Meta?,
        keyPair: EgaKeyPair
    ): MedicalCaseEntryDTO? {
        return encryptionFacade.encrypt(
            entryDTO,
            entryDTO.metaDto,
            keyPair,
            metaDTOFactory
        ) { withEntry, metaDto ->
            withEntry.copy(
                objectAuthor = metaDto.securityModel.author,
                metaInformation = metaDto.copy(
                    sortDate = meta?.sortDate?.toDtoValue(),
                    securityModel = metaDto.securityModel.copy(
                        author = meta?.author?.author
                    )
                )
            )
        }.getOrNull()
    }


    override fun idOf(item: MedicalCase): String = item.identifier

    /**
     * Only the server flag changes; all other fields of the item stay the same.
     */
    override fun markAsSuccessfulRemoved(item: MedicalCase): MedicalCase = item.copy(serverFlag = item.serverFlag.toDeleted())

    override fun markAsUnsuccessful(item: MedicalCase, exception: NetworkError, action: Action): MedicalCase =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    /**
     * A case with no revision id on its server flag reports revision "0".
     */
    override fun revisionOf(item: MedicalCase): String = item.serverFlag.revisionId() ?: "0"

    override fun toDto(item: MedicalCase): MedicalCaseDTO = converter.from(item)

    override fun toItem(dto: MedicalCaseDTO): MedicalCase = converter.to(dto)
}
