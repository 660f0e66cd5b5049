/*
 * Converts MedicationForMedicationPlan items to and from their DTOs and applies encryption for the
 * network data source. Outgoing DTOs are encrypted with a fresh lastUpdate, and incoming ones are
 * decrypted against their meta information. Failure, delete and revision state live in each item's
 * serverFlag, which the mark methods replace through data class copies, and the Gson type tokens
 * describe single and list payloads.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.encryption.engine.DataSignFactory
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

class MedicationForMedicationPlanNetworkDatasourceTransformer(private val encryptionFacade: EncryptionFacade,
                                                              private val converter: MedicationForMedicationPlanConverter,
                                                              private val dataSignFactory: DataSignFactory,
                                                              private val metaDtoFactory: MetaDTOFactory,
                                                              private val certificateService: CertificateService) :
    StandardNetworkDataSource.NetworkDatasourceTransformer<MedicationForMedicationPlanDTO, MedicationForMedicationPlan> {

    companion object {

        /**
         * TypeToken subclasses capture the full generic type, including the List element type, for
         * Gson at runtime.
         */
        private val dtoTypeToken = object : TypeToken<MedicationForMedicationPlanDTO>() {}

        @Suppress("ObjectPropertyName")
        private val dtoListTypeToken = object : TypeToken<List<MedicationForMedicationPlanDTO>>() {}
    }

    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun dtoType(): Type = dtoTypeToken.type

    /**
     * Uses dto.metaInformation plus dataSignFactory and certificateService, and returns an Either
     * whose left side holds an EgaError.
     */
    override fun decrypt(dto: MedicationForMedicationPlanDTO, using: EgaKeyPair): Either<EgaError, MedicationForMedicationPlanDTO> =
        encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    @Throws(NoSuchAlgorithmException::class)
    override fun encrypt(dto: MedicationForMedicationPlanDTO, item: MedicationForMedicationPlan, using: EgaKeyPair): Either<EgaError, MedicationForMedicationPlanDTO> =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDtoFactory) { copyDto, meta ->
            copyDto.copy(metaInformation = meta.copy(lastUpdate = ZonedDateTime.now().toDtoValue()))
        }

    override fun idOf(item: MedicationForMedicationPlan): String = item.identifier

    override fun markAsSuccessfulRemoved(item: MedicationForMedicationPlan): MedicationForMedicationPlan =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * The existing serverFlag is passed again as an argument, so toError sees the prior state next
     * to the failed action.
     */
    override fun markAsUnsuccessful(item: MedicationForMedicationPlan,
                                    exception: NetworkError,
                                    action: Action): MedicationForMedicationPlan =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    /**
     * A missing revision id (null) becomes the string "0".
     */
    override fun revisionOf(item: MedicationForMedicationPlan): String = item.serverFlag.revisionId() ?: "0"

    /**
     * Mapping runs through converter in both directions.
     */
    override fun toDto(item: MedicationForMedicationPlan): MedicationForMedicationPlanDTO = converter.from(item)

    override fun toItem(dto: MedicationForMedicationPlanDTO): MedicationForMedicationPlan = converter.to(dto)

}
