/*
 * Turns a decrypted input stream into a file and creates uniquely named temp files.
 * convertStreamToFile reports copy and decryption failures as Either.Left instead of throwing,
 * while createTempFile throws IOException.
 */
package com.ibm.ega.document.util

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import com.ibm.ega.document.util.transferTo as transferAll

class FileUtils {

    fun convertStreamToFile(decryptedStream: InputStream, outputFile: File): Either<EgaError, File> {
        return try {
            decryptedStream.use {
                if (it.transferAll(FileOutputStream(outputFile))) Either.Right(outputFile)
                else Either.Left(ErrorType.exception(IOException("Could not write to file")))
            }
        } catch (e: IOException) {
            Either.Left(ErrorType.exception(e))
        } catch (e: SymmetricKeyEncryptorException) {
            Either.Left(ErrorType.exception(e))
        }
    }

    @Throws(IOException::class)
    fun createTempFile(ofExtension: String, tempDir: File): File {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        // mkdirs' result is ignored, so this check catches both a failed creation and a path that
        // names a regular file.
        if (tempDir.isDirectory) {
            // For extension "pdf" this gives a name like doc_<random>.pdf.
            return File.createTempFile("doc_", ".$ofExtension", tempDir)
        } else {
            throw IOException("No such directory: ${tempDir.absolutePath}")
        }
    }

}
