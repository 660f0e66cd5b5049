/*
 * Turns a fixed Document into an RxJava mapping function: apply ignores its input and always
 * returns Right with the item given to the constructor.
 */
package com.ibm.ega.document.data.repository.documents

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.document.models.document.Document
import io.reactivex.functions.Function

internal class RightWrapper(private val item: Document) : Function<Document, Either<EgaError, Document>> {
    override fun apply(t: Document): Either<EgaError, Document> {
        return Either.Right(item)
    }

}
