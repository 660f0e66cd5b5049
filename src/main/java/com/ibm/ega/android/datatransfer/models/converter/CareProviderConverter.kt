/*
 * Maps care providers between the domain model and the transfer DTO. Converting to the DTO copies
 * all four fields. Converting back throws a mapping error when the provider id or public key is
 * absent, while name and hospital chain pass through unchanged.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.dto.CareProviderDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderConverter @Inject constructor() : ModelConverter<CareProviderDTO, CareProvider> {

    override fun from(objOf: CareProvider): CareProviderDTO = CareProviderDTO(
        objOf.providerId,
        objOf.name,
        objOf.hospitalChain,
        objOf.publicKey
    )

    override fun to(objFrom: CareProviderDTO): CareProvider {
        // The id is checked before the key, so a DTO missing both reports the missing id.
        val id = objFrom.providerId
            ?: throw NetworkError.MappingException("Provider id not available")
        val key = objFrom.publicKey
            ?: throw NetworkError.MappingException("Public key id not available")
        return CareProvider(id, objFrom.name, objFrom.hospitalChain, key)
    }
}
