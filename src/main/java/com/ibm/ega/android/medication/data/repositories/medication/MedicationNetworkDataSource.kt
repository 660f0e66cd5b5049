/*
 * Configures a StandardNetworkDataSource for the "medications" module that exchanges
 * MedicationDispenseDTO objects for MedicationItem models. The private MedicationTransformer gives
 * the base class what it needs per item: conversion both ways, id, revision, status flags after
 * success or failure, and Gson types. It also encrypts and decrypts each DTO through
 * EncryptionFacade, using the DTO's metaInformation. Default factories and Gson can be replaced
 * through the constructor.
 */
package com.ibm.ega.android.medication.data.repositories.medication

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.converter.MedicationConverter
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.encryption.engine.DataSignFactory

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient

/**
 * DataSource for medication upload and download operations.
 * The encryption and decryption of de medication is done by the datasource itself
 */
class MedicationNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: MedicationConverter,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<MedicationDispenseDTO, MedicationItem>(
    baseUrl = baseUrl,
    module = "medications",
    httpClient = httpClient,
    session = session,
    transformer = MedicationTransformer(
        converter,
        encryptionFacade,
        metaDTOFactory,
        dataSignFactory,
        certificateService
    ),
    gson = gson
) {


    /**
     * Type tokens are created once and shared; they keep the generic List<MedicationDispenseDTO>
     * type at runtime, which Gson needs because of type erasure.
     */
    companion object {
        private val dtoTypeToken = object : TypeToken<MedicationDispenseDTO>() {}

        private val dtoListTypeToken = object : TypeToken<List<MedicationDispenseDTO>>() {}

        /**
         * Holds no state beyond its constructor collaborators, so one instance serves every
         * request.
         */
        private class MedicationTransformer(
            private val converter: MedicationConverter,
            private val encryptionFacade: EncryptionFacade,
            private val metaDTOFactory: MetaDTOFactory,
            private val dataSignFactory: DataSignFactory,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicationDispenseDTO, MedicationItem> {
            override fun toItem(dto: MedicationDispenseDTO): MedicationItem = converter.to(dto)

            /**
             * Only the server flag changes to deleted; all other item fields are kept.
             */
            override fun markAsSuccessfulRemoved(item: MedicationItem): MedicationItem =
                item.copy(serverFlag = item.serverFlag.toDeleted())

            /**
             * When the flag has no revision id, the string "0" is used instead.
             */
            override fun revisionOf(item: MedicationItem): String =
                item.serverFlag.revisionId() ?: "0"

            override fun toDto(item: MedicationItem): MedicationDispenseDTO = converter.from(item)

            override fun dtoListType(): Type = dtoListTypeToken.type

            override fun dtoType(): Type = dtoTypeToken.type

            override fun idOf(item: MedicationItem): String = item.identifier

            /**
             * The new error flag is built from the network error, the failed action and the item's
             * current flag.
             */
            override fun markAsUnsuccessful(
                item: MedicationItem,
                e: NetworkError,
                action: Action
            ): MedicationItem = item.copy(serverFlag = item.serverFlag.toError(e, action, item.serverFlag))

            /**
             * Decryption reads dto.metaInformation, and encryption writes it.
             */
            override fun decrypt(
                dto: MedicationDispenseDTO,
                pair: EgaKeyPair
            ): Either<EgaError, MedicationDispenseDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    pair,
                    dataSignFactory,
                    certificateService
                )

            /**
             * The facade builds new meta information, and the lambda stores it on a copy of the
             * DTO with sortDate taken from whenHandedOver. If that date or its DTO value is null,
             * requireNotNull throws IllegalArgumentException with "date is invalid".
             */
            override fun encrypt(
                dto: MedicationDispenseDTO,
                item: MedicationItem,
                pair: EgaKeyPair
            ): Either<EgaError, MedicationDispenseDTO> =
                encryptionFacade.encrypt(
                    dto,
                    dto.metaInformation,
                    pair,
                    metaDTOFactory
                ) { med, meta ->
                    med.copy(
                        metaInformation = meta.copy(
                            sortDate = requireNotNull(
                                item.whenHandedOver?.toDtoValue()
                            ) { "date is invalid" }
                        )
                    )
                }
        }
    }
}
