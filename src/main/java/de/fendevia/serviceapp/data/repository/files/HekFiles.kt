package de.fendevia.serviceapp.data.repository.files

import android.content.Context
import android.util.Log
import android.widget.Toast
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object HekFiles {
    private const val DIR_DOCUMENTS = "scans"
    private const val DIR_MAILBOX = "mailbox"
    /**
     * Millisecond timestamp used in every generated file name; the colons and the dot of this
     * pattern appear in the names exactly as written.
     */
    private val FORMAT = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.getDefault())

    private fun getFilesDirectory(context: Context): File {
        val path = context.filesDir.absolutePath
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun getCacheDirectory(context: Context): File {
        val path = context.cacheDir.absolutePath
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun getDocumentsDirectory(context: Context): File {
        val path = getFilesDirectory(context).absolutePath + "/" + DIR_DOCUMENTS
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Delegates by the type's id, so both overloads resolve to the same scans/<id> folder.
     */
    private fun getDocumentsDirectory(context: Context, type: DocumentType): File {
        return getDocumentsDirectory(context, type.id)
    }

    private fun getDocumentsDirectory(context: Context, typeId: String): File {
        // Builds on the no-argument overload, which makes sure scans exists before the type folder
        // is nested under it.
        val path = getDocumentsDirectory(context).absolutePath + "/" + typeId
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Only returns a path, so the image itself is written later, for example by saveImage. The
     * type folder is already created here.
     */
    fun createNewScanFile(context: Context, type: DocumentType): File {
        val filename = "HEK_scan_" + FORMAT.format(Date()) + ".jpg"
        return File(getDocumentsDirectory(context, type), filename)
    }

    fun createNewPdfFile(context: Context, count: Int, type: DocumentType): File {
        // count sits before the timestamp, so with count 3 the name starts with HEK_pdf_3_.
        val filename = "HEK_pdf_" + count + "_" + FORMAT.format(Date()) + ".pdf"
        return File(getDocumentsDirectory(context, type), filename)
    }

    fun getDocumentFiles(context: Context?, type: DocumentType): Array<File> {
        return getDocumentFiles(context, type.id)
    }

    fun getDocumentFiles(context: Context?, typeId: String?): Array<File> {
        // A missing context or type id yields an empty array instead of touching the file system.
        return if (context == null || typeId == null) {
            arrayOf()
        } else getDocumentsDirectory(context, typeId).listFiles()
    }

    fun getDocumentFilesCount(context: Context, type: DocumentType): Int {
        return getDocumentFiles(context, type).size
    }

    fun clearDocumentsDirectory(context: Context?) {
        if (context == null) return
        try {
            // Removes everything inside scans, including each type folder, but keeps scans itself.
            // Any exception, such as one from listFiles returning null, ends the loop silently.
            for (file in getDocumentsDirectory(context).listFiles()) {
                if (!file.isDirectory) {
                    file.delete()
                } else {
                    deleteDir(file)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun clearCacheDirectory(context: Context?) {
        if (context == null) return
        try {
            // Empties the cache directory the same way, which also removes PDFs created by
            // getCacheFilePdf.
            for (file in getCacheDirectory(context).listFiles()) {
                if (!file.isDirectory) {
                    file.delete()
                } else {
                    deleteDir(file)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Mailbox files live in their own tree beside scans, so clearDocumentsDirectory leaves them
     * untouched.
     */
    private fun getMailboxDirectory(context: Context, folderName: String): File {
        val path = getFilesDirectory(context).absolutePath + "/" + DIR_MAILBOX + "/" + folderName
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun getMailboxFile(context: Context, folderName: String, fileName: String): File {
        return File(getMailboxDirectory(context, folderName), fileName)
    }

    fun getCacheFilePdf(context: Context, name: String? = null): File {
        return if (name == null) {
            // Without a name the file gets only the timestamp pattern, without the count that
            // createNewPdfFile adds.
            val filename = "HEK_pdf_" + FORMAT.format(Date()) + ".pdf"
            File(getCacheDirectory(context), filename)
        } else {
            // Each whitespace character becomes one underscore, so "my report" becomes
            // my_report.pdf and two spaces give two underscores.
            val filename = name.replace("\\s".toRegex(), "_")
            File(getCacheDirectory(context), "$filename.pdf")
        }
    }

    fun getAllCacheFiles(context: Context): Array<File> {
        return getCacheDirectory(context).listFiles()
    }

    fun deleteDir(file: File) {
        // Children are removed first because File.delete fails on a directory that is not empty.
        // For a plain file, listFiles is null and only the file itself is deleted.
        file.listFiles()?.forEach { deleteDir(it) }
        file.delete()
    }

    /**
     * Writes image data into a file
     *
     * @param context Context to access file storage
     * @param data    Image data
     * @param type    Document type that is used as target folder name
     * @return File object can be null if data could not be written to a file
     */
    fun saveImage(context: Context, data: ByteArray, type: DocumentType): File? {
        val imageFile = createNewScanFile(context, type)
        var fos: FileOutputStream? = null

        try {
            fos = FileOutputStream(imageFile)
            fos.write(data)
            // Closing inside the try flushes the data, so a failing close is still reported as a
            // write error. The second close in finally then has nothing left to do.
            fos.close()
        } catch (e: IOException) {
            // On a write error the user sees a short toast, the failure is logged, and the caller
            // gets null instead of the file.
            Toast.makeText(context, R.string.scanner_scan_error, Toast.LENGTH_SHORT).show()
            Log.w(HekFiles::class.java.name, "Cannot write to $imageFile", e)
            return null
        } finally {
            try {
                fos?.close()
            } catch (_: IOException) {
            }
        }
        return imageFile
    }
}
