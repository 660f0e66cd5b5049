/*
 * Supplies the hospital-claim specifics that StandardNetworkDataSource needs: Gson types for
 * parsing one DTO or a list of them, decryption and conversion to HospitalClaim. Decryption goes
 * to EncryptionFacade together with the DTO's own metaInformation, the sign factory and the
 * certificate service. Conversion is left entirely to HospitalClaimConverter.
 */
package com.ibm.ega.android.claim.data.repositories.hospital

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.HospitalClaimConverter
import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory
import java.lang.reflect.Type

class HospitalClaimNetworkDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val dataSignFactory: DataSignFactory,
    private val converter: HospitalClaimConverter,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<HospitalClaimDTO, HospitalClaim> {

    /**
     * An anonymous TypeToken subclass keeps the generic List<HospitalClaimDTO> type that erasure
     * would otherwise lose. Both tokens are built once per transformer and reused on every call.
     */
    private val dtoListTypeToken = object : TypeToken<List<HospitalClaimDTO>>() {}
    private val dtoTypeToken = object : TypeToken<HospitalClaimDTO>() {}

    override fun decrypt(dto: HospitalClaimDTO, using: EgaKeyPair) =
        encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    override fun dtoListType(): Type = dtoListTypeToken.type
    override fun dtoType(): Type = dtoTypeToken.type
    override fun toItem(dto: HospitalClaimDTO) = converter.to(dto)
}
