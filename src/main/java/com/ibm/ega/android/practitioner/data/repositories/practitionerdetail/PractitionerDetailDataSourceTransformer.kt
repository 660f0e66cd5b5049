/*
 * Adapts the shared network data source to the plain detail wrapper DTO. It supplies the Gson
 * types for parsing one wrapper or a list of wrappers, returns the DTO from decrypt without
 * changing it, and leaves DTO-to-item conversion to the injected converter.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter
import com.ibm.ega.android.practitioner.models.dto.PractitionerDetailWrapperDTOPlain
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerDetailDataSourceTransformer @Inject constructor(private val converter: PractitionerDetailConverter) :
    StandardNetworkDataSource.NetworkDatasourceTransformer<PractitionerDetailWrapperDTOPlain, PractitionerDetail> {

    override fun dtoListType(): Type = dtoListTypeToken.type

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic List element type at runtime, which a
         * class literal would lose to erasure. They sit in the companion so each Type is built
         * only once.
         */
        private val dtoListTypeToken = object : TypeToken<List<PractitionerDetailWrapperDTOPlain>>() {}

        private val dtoTypeToken = object : TypeToken<PractitionerDetailWrapperDTOPlain>() {}
    }

    override fun dtoType(): Type = dtoTypeToken.type

    // The detail payload is passed through without decryption.
    override fun decrypt(
        dto: PractitionerDetailWrapperDTOPlain,
        using: EgaKeyPair
    ): Either<EgaError, PractitionerDetailWrapperDTOPlain> {
        // Always a Right holding the same instance, so this step never yields an error and never
        // reads the key pair.
        return Either.Right(dto)
    }

    override fun toItem(dto: PractitionerDetailWrapperDTOPlain): PractitionerDetail {
        return converter.to(dto)
    }
}
