/*
 * Declares operations on KV-Connect wrapper resources. They cover searching by practitioner id,
 * reading one attachment by index, resetting a new flag, and creating a wrapper from attachments
 * plus an original mail.
 */
package com.ibm.ega.document

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource

import io.reactivex.Single

interface EgaKvConnectWrapperInteractor : Interactor<String, KvConnectWrapperResource, EgaError> {
    fun search(practitionerID: String): Single<List<Either<EgaError, KvConnectWrapperResource>>>
    /**
     * fileIndex selects one attachment of the wrapper, and a failure is reported inside the
     * Either.
     */
    fun getFileContent(wrapperId: String, fileIndex: Int): Single<Either<EgaError, KvConnectAttachment>>
    fun resetNewFlag(wrapperId: String): Single<KvConnectWrapperResource>
    fun createWrapperWithOriginalMail(
        attachments: List<KvConnectAttachment>,
        originalMail: String,
        mailAddress: String,
        senderName: String
    ): Single<KvConnectWrapperResource>
}
