/*
 * Loads documents from the interactor and makes sure their file content is present, either for one
 * id or for every listed document. export fans the listed Either results out through
 * documentWithFile and gathers them back into one list. It then hands that list to sequence with
 * ErrorLogger and returns the non-null files, each wrapped as Right.
 */
package com.ibm.ega.document.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.health.common.logging.Lumber
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * Usecase with document interactions.
 * @param interactor source of documents and their file contents
 */
class DocumentDownloadUseCase(private val interactor: EgaDocumentInteractor) : EgaDocumentDownloadUseCase {
    /**
     * A document whose file is already set is filtered out before the content fetch;
     * toSingle(document) then supplies the loaded document whenever the chain before it completes
     * empty.
     */
    override fun documentWithFile(id: String): Maybe<Document> =
        interactor
            .get(id)
            .flatMap { document ->
                Maybe
                    .just(document)
                    .filter { document.file == null }
                    .flatMap {
                        interactor
                            .documentWithFileContent(document.provideIdentifier())
                            .toMaybe()
                    }
                    .fold()
                    .toSingle(document)
                    .toMaybe()
            }

    /**
     * An empty document list short-circuits to an empty result and skips the stream below.
     */
    override fun export(): Single<List<Either<EgaError, File>>> =
        interactor.list().flatMap { documentList ->
            documentList
                .takeIf(List<*>::isNotEmpty)
                ?.run {
                    // Right entries get their content through documentWithFile, and Left errors
                    // pass through unchanged; wrapping each result in a one-item list lets reduce
                    // concatenate them, so [a], [b], [c] become [a, b, c].
                    Single
                        .just(documentList)
                        .toObservable()
                        .flatMapIterable { it }
                        .flatMap<Either<EgaError, Document>> { eitherOfDocument ->
                            when (eitherOfDocument) {
                                is Either.Right -> documentWithFile(eitherOfDocument.value.provideIdentifier())
                                    .toObservable()
                                    .map { epl ->
                                        epl.toRight()
                                    }
                                is Either.Left -> Observable.just(Either.Left(eitherOfDocument.value))
                            }
                        }
                        .map { eitherOfDocument -> listOf(eitherOfDocument) }
                        .reduce { either1, either2 -> either1 + either2 }
                        .toSingle()
                        .map {
                            // ErrorLogger is the callback given to sequence and logs each EgaError
                            // it receives.
                            it.sequence(ErrorLogger)
                        }
                        .map { docListWithoutErrors ->
                            docListWithoutErrors
                                .map(Document::file)
                                .fold(mutableListOf<File>()) { acc, file ->
                                    file?.run(acc::add) ?: false
                                    // Documents with a null file are skipped; the Boolean from add
                                    // is discarded, and the same accumulator is returned at each
                                    // step.
                                    acc
                                }
                        }
                        .map { fileListWithoutErrors ->
                            fileListWithoutErrors.map { file ->
                                Either.Right(file)
                            }
                        }

                }
                ?: Single.just(emptyList<Either<EgaError, File>>())
        }

    /**
     * Lifts a loaded document into the Right side so it merges with the passed-through Left
     * errors.
     */
    private fun Document.toRight(): Either<EgaError, Document> = Either.Right(this)

    /**
     * Function object that logs each EgaError as an exception through Lumber.
     */
    private object ErrorLogger : (EgaError) -> Unit {
        override fun invoke(error: EgaError) {
            logError(error)
        }

        fun logError(e: EgaError) {
            Lumber.e(e.asException())
        }
    }
}
