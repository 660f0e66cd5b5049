/*
 * Adapts group code DTOs for the standard network data source. It gives the Gson types for one DTO
 * and for a list, and turns each DTO into an ImmunizationGroup through the injected converter.
 * DTOs go through decryption unchanged.
 */
package com.ibm.ega.immunization.data.repositories.groupcode

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationGroupDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupCodeDataSourceTransformer @Inject constructor(private val converter: ImmunizationGroupConverter) :
    StandardNetworkDataSource.NetworkDatasourceTransformer<ImmunizationGroupDTO, ImmunizationGroup> {

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, so the list token
         * stays List<ImmunizationGroupDTO> instead of a raw List.
         */
        private val dtoTypeToken = object : TypeToken<ImmunizationGroupDTO>() {}

        private val dtoListTypeToken = object : TypeToken<List<ImmunizationGroupDTO>>() {}
    }

    override fun dtoType(): Type = dtoTypeToken.type

    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun toItem(dto: ImmunizationGroupDTO) = converter.to(dto)

    /**
     * Group codes are not decrypted: the DTO comes back as given, always as Right, so this step
     * never yields an EgaError.
     */
    override fun decrypt(dto: ImmunizationGroupDTO, using: EgaKeyPair): Either<EgaError, ImmunizationGroupDTO> {
        return Either.Right(dto)
    }
}
