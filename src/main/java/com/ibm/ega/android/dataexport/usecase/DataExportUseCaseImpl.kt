/*
 * Builds a zip archive from a list of export configurations. Each configuration's provider is
 * asked for its data, which is wrapped as a document, and all documents are gathered before
 * anything is written. The zip is then written to the target file one document at a time. The
 * error (Left) values of each document are grouped by document name into the result. Documents of
 * type DOCUMENT copy files into a folder named after the label; every other type becomes a single
 * serialized entry.
 */
package com.ibm.ega.android.dataexport.usecase

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.DataExportFileType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.dataexport.EgaDataExportUseCase
import com.ibm.ega.android.dataexport.item.DataPoolErrors
import com.ibm.ega.android.dataexport.item.ExportConfiguration
import com.ibm.ega.android.dataexport.item.ExportResult
import io.reactivex.Observable
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.copyTo

/**
 * Implementation of the data export use case.
 */
@Singleton
class DataExportUseCaseImpl @Inject constructor(private val gson: Gson): EgaDataExportUseCase {

    /**
     * toList waits until every provider has emitted, so writing starts only after all data is
     * collected. An error from any provider fails the whole Single before the file is opened.
     */
    override fun createDataExportDocument(
            file: File,
            exportData: List<ExportConfiguration>
    ): Single<ExportResult> = Observable
            .fromIterable(exportData)
            .flatMap { it.exportDocumentObservable() }
            .toList()
            .flatMap { writeDocument(it, file) }

    private fun writeDocument(entryList: List<DataExportDocument>, target: File): Single<ExportResult> = Single
            .just(entryList)
            .map { writeZip(target, entryList) }

    /**
     * The output and zip streams are closed by use even when a document throws, and that exception
     * then ends the export.
     */
    private fun writeZip(target: File, entryList: List<DataExportDocument>): ExportResult {
        return target.outputStream().use {
            ZipOutputStream(it).use { zipStream ->
                entryList.forEach { document ->
                    document.writeTo(zipStream, gson)
                    // Closes the last entry opened by writeTo; for documents with several files,
                    // each putNextEntry call closes the previous entry itself.
                    zipStream.closeEntry()
                }
                ExportResult(target, collectErrors(entryList))
            }
        }
    }

    /**
     * Documents without any Left value are dropped, so only pools with errors are reported. For
     * example, with two documents where one holds 2 errors, the result is one DataPoolErrors with
     * 2 errors.
     */
    private fun collectErrors(list: List<DataExportDocument>) = list.mapNotNull {
        val errors = it.getData().filterIsInstance<Either.Left<EgaError>>().map {
            it.value
        }
        when {
            errors.isEmpty() -> null
            else -> {
                DataPoolErrors(it.getDocumentName(), errors)
            }
        }
    }

    companion object {

        /**
         * converts an ExportConfiguration to a DataExportDocument observable
         */
        private fun ExportConfiguration.exportDocumentObservable():
                Observable<DataExportDocument> = try {
            // export() is called right away, so a throw from it is caught here and turned into an
            // error Single instead of escaping flatMap.
            dataProvider.export().map {
                toDocument(it)
            }
        } catch (t: Throwable) {
            Single.error(t)
        }.toObservable()

        private fun ExportConfiguration.toDocument(data: List<Either<EgaError, Any>>): DataExportDocument {
            return DataExportDocument(label, data, fileType)
        }
    }

    private data class DataExportDocument(
            val name: String,
            private val data: List<Either<EgaError, Any>>,
            val fileType: DataExportFileType
    ) {

        /**
         * Returns data used for the export.
         */
        fun getData() = data

        /**
         * Returns the name used for the zip archive and the error results.
         */
        fun getDocumentName() = name

        /**
         * Writes data to [ZipOutputStream]
         */
        fun writeTo(stream: ZipOutputStream, gson: Gson) = when (fileType) {
            // Every element produced from the sequenced data must be a File that is not a
            // directory; otherwise check or error throws IllegalStateException.
            DataExportFileType.DOCUMENT -> data.sequence().forEach {
                when (it) {
                    is File -> {
                        check(!it.isDirectory) { "The export file is a directory." }
                        val file = it
                        FileInputStream(file).use {
                            BufferedInputStream(it).use { inputStream ->
                                ZipEntry("$name/${file.name}").let { zipEntry ->
                                    stream.putNextEntry(zipEntry)
                                    inputStream.copyTo(stream, bufferSize = 1024)
                                }
                            }

                        }
                    }
                    else -> error("Export data is not a File.")
                }
            }
            else -> ZipEntry("$name.${fileType.suffix}").let {
                // The entry name is the label plus the type's suffix, so two configurations with
                // the same label and type give the same entry name.
                stream.putNextEntry(it)
                val serializedData = serialize(gson)
                stream.write(serializedData.toByteArray())
            }
        }

        private fun serialize(gson: Gson): String {
            // Left values are skipped here and surface only through collectErrors.
            val data = data.filterIsInstance<Either.Right<Any>>().map { it.value }
            return when (fileType) {
                DataExportFileType.JSON -> gson.toJson(data)
                DataExportFileType.TEXT -> {
                    // TEXT needs exactly one Right value and it must be a String; for example, two
                    // strings throw IllegalArgumentException.
                    require(
                            data.size == 1 && data.first() is String
                    ) { "Data with suffixType DataExportFileSuffix.TEXT have to be of type List<String> with size == 1" }
                    data.first() as String
                }
                // writeTo handles DOCUMENT without serializing, so this branch is reached only by
                // a direct call.
                DataExportFileType.DOCUMENT -> throw IllegalArgumentException("Data with fileType DataExportFileType.DOCUMENT should not get a String representation")
            }
        }
    }
}
