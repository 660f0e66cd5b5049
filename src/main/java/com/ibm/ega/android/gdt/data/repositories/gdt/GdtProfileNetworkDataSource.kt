/*
 * Network data source for GDT profiles, built on StandardNetworkDataSource. It supplies the module
 * path, a single vendor media type, and a limit on list requests. It also supplies a transformer
 * whose hooks the base class calls: conversion through GdtProfileConverter, encryption and
 * decryption through EncryptionFacade, and server-flag updates for removal and failure. Gson type
 * tokens for a single DTO and for a list are kept in the companion object.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.gdt.converter.GdtProfileConverter
import com.ibm.ega.android.gdt.models.dto.GdtProfileDTO
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.encryption.engine.DataSignFactory

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * List, get and post requests all use the same GDT profile media type.
 */
private val defaultHeader = StandardNetworkDataSource.ContentHeader(
    listHeader = "application/vnd.ega.gdtprofile+json",
    getHeader = "application/vnd.ega.gdtprofile+json",
    postHeader = "application/vnd.ega.gdtprofile+json"
)

class GdtProfileNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    converter: GdtProfileConverter,
    encryptionFacade: EncryptionFacade,
    gson: Gson,
    dataSignFactory: DataSignFactory,
    metaDTOFactory: MetaDTOFactory,
    certificateService: CertificateService
) : StandardNetworkDataSource<GdtProfileDTO, GdtProfile>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = GdtProfileNetworkTransformer(encryptionFacade, converter, dataSignFactory, metaDTOFactory, certificateService),
    gson = gson
) {
    override fun contentHeader(): ContentHeader = defaultHeader

    // The query is appended to the module argument. Example: "practitioners/services/gdt" becomes
    // "practitioners/services/gdt?limit=1000", which is passed to the base request builder.
    override fun listRequest(token: String, baseUrl: String, module: String): Request =
        super.listRequest(
            token,
            baseUrl,
            "$module?limit=$DEFAULT_LIMIT"
        )

    internal class GdtProfileNetworkTransformer(
        private val encryption: EncryptionFacade,
        private val converter: GdtProfileConverter,
        private val dataSignFactory: DataSignFactory,
        private val metaDtoFactory: MetaDTOFactory,
        private val certificateService: CertificateService
    ) : StandardNetworkDataSourceTransformer<GdtProfileDTO, GdtProfile> {
        override fun toItem(dto: GdtProfileDTO): GdtProfile = converter.to(dto)

        override fun toDto(profile: GdtProfile): GdtProfileDTO = converter.from(profile)

        // Only serverFlag changes; copy keeps every other field.
        override fun markAsSuccessfulRemoved(item: GdtProfile): GdtProfile =
            item.copy(serverFlag = item.serverFlag.toDeleted())

        // toError receives the current flag as well as the error and the failed action.
        override fun markAsUnsuccessful(item: GdtProfile, error: NetworkError, errorAction: Action): GdtProfile =
            item.copy(serverFlag = item.serverFlag.toError(error, errorAction, item.serverFlag))

        // Outgoing encryption passes dto.metaDto, the meta DTO factory and SortDateDefaulter. The
        // defaulter fills a missing sortDate with the current time.
        override fun encrypt(dto: GdtProfileDTO, itemToEncrypt: GdtProfile, pair: EgaKeyPair): Either<EgaError, GdtProfileDTO> =
            encryption.encrypt(dto, dto.metaDto, pair, metaDtoFactory, SortDateDefaulter)

        // Decryption reads dto.metaInformation and uses the sign factory and certificate service.
        override fun decrypt(dto: GdtProfileDTO, pair: EgaKeyPair): Either<EgaError, GdtProfileDTO> =
            encryption.decrypt(dto, dto.metaInformation, pair, dataSignFactory, certificateService)

        override fun dtoType(): Type = dtoType.type

        override fun dtoListType(): Type = dtoListType.type
    }

    companion object {
        internal const val MODULE_PATH = "practitioners/services/gdt"

        const val DEFAULT_LIMIT = 1000

        /**
         * Anonymous TypeToken subclasses keep the generic argument, such as List<GdtProfileDTO>,
         * available to Gson at runtime despite type erasure.
         */
        private val dtoType = object : TypeToken<GdtProfileDTO>() {}
        private val dtoListType = object : TypeToken<List<GdtProfileDTO>>() {}
    }
}
