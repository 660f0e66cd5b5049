/*
 * Adapts questionnaire response resources to the generic network data source. It converts between
 * domain items and DTOs through the converter and hands DTO encryption and decryption to the
 * encryption facade. It also updates an item's server flag after a successful removal or a failed
 * request. Decryption passes the DTO's metaInformation with the sign factory and certificate
 * service. Encryption passes the DTO's metaDto with the meta factory and uses DtoMetaCopier to put
 * the resulting meta back into the DTO. The two Gson type tokens supply the runtime types for
 * single and list payloads.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

class AnamnesisNetworkDataSourceTransformer(private val converter: QuestionnaireResponseResourceConverter,
                                            private val encryptionFacade: EncryptionFacade,
                                            private val dataSignFactory: DataSignFactory,
                                            private val metaDTOFactory: MetaDTOFactory,
                                            private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource> {
    // Puts a copy of the given meta information into the dto
    private object DtoMetaCopier : (QuestionnaireResponseResourceDTO, MetaDTO) -> QuestionnaireResponseResourceDTO {
        override fun invoke(
            questionnaireResponseResourceDto: QuestionnaireResponseResourceDTO,
            metaDTO: MetaDTO
        ): QuestionnaireResponseResourceDTO {
            // Stores a copy of the passed MetaDTO rather than the same instance, and leaves every
            // other field of the DTO as it was.
            return questionnaireResponseResourceDto.copy(metaInformation = metaDTO.copy())
        }
    }

    /**
     * Gson needs anonymous TypeToken subclasses so the generic type argument survives erasure at
     * runtime. This matters most for the List element type in dtoListTypeToken.
     */
    private val dtoTypeToken = object : TypeToken<QuestionnaireResponseResourceDTO>() {}
    private val dtoListTypeToken = object : TypeToken<List<QuestionnaireResponseResourceDTO>>() {}

    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun dtoType(): Type = dtoTypeToken.type

    /**
     * The DTO's own metaInformation goes to the facade together with the key pair, sign factory
     * and certificate service. The facade's Either result is returned unchanged, so a failure
     * comes back as an EgaError instead of a thrown exception.
     */
    override fun decrypt(dto: QuestionnaireResponseResourceDTO, using: EgaKeyPair): Either<EgaError, QuestionnaireResponseResourceDTO> {
        return encryptionFacade.decrypt(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun encrypt(
        dto: QuestionnaireResponseResourceDTO,
        item: QuestionnaireResponseResource,
        using: EgaKeyPair
    ): Either<EgaError, QuestionnaireResponseResourceDTO> {
        // DtoMetaCopier lets the facade attach the meta built by metaDTOFactory to the DTO it
        // returns.
        return encryptionFacade.encrypt(
            dto,
            dto.metaDto,
            using,
            metaDTOFactory,
            DtoMetaCopier
        )
    }

    override fun idOf(item: QuestionnaireResponseResource): String {
        return item.identifier
    }

    /**
     * Returns a copy whose server flag is moved to its deleted state; the passed item keeps its
     * flag.
     */
    override fun markAsSuccessfulRemoved(item: QuestionnaireResponseResource): QuestionnaireResponseResource {
        return item.copy(
            serverFlag = item.serverFlag.toDeleted()
        )
    }

    /**
     * The current flag is passed to toError along with the network error and the action that
     * failed, so the error state is built from the state the item was in.
     */
    override fun markAsUnsuccessful(item: QuestionnaireResponseResource, exception: NetworkError, action: Action): QuestionnaireResponseResource {
        return item.copy(
            serverFlag = item.serverFlag.toError(
                exception,
                action,
                item.serverFlag
            )
        )
    }

    override fun revisionOf(item: QuestionnaireResponseResource): String {
        // Falls back to "0" when the flag has no revision id. For example, an item with no
        // revision id yields "0"; the template turns whatever revisionId returns into a String.
        return "${item.serverFlag.revisionId() ?: "0"}"
    }

    /**
     * Domain item to DTO; toItem does the reverse, and both rely entirely on the injected
     * converter.
     */
    override fun toDto(item: QuestionnaireResponseResource): QuestionnaireResponseResourceDTO {
        return converter.from(item)
    }

    override fun toItem(dto: QuestionnaireResponseResourceDTO): QuestionnaireResponseResource {
        return converter.to(dto)
    }
}
