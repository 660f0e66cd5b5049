/*
 * Copies the data behind a file or content uri into a new temp file and describes it by name and
 * size. The declared mime type picks the temp file's extension. A content query supplies the
 * reported name and size when it yields both a cursor and a stream. Otherwise the uri path is read
 * as a local file. Bytes move from input to output through okio, and the cursor helper reads the
 * display name and size columns of the first row.
 */
package com.ibm.ega.document.file

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import okio.buffer
import okio.sink
import okio.source

/**
 * Copies uri (file or content) to target directory using contentResolver,
 * some attempts to determine fitting file extension for target file are made.
 *
 * @param outputDir target directory to copy file to
 * @param outputFilePrefix prefix for temp file name
 *
 * @return FileDescriptor
 */
internal fun Uri.copyUriToTempFile(
    resolver: ContentResolver,
    outputDir: File,
    outputFilePrefix:String = "doc_"
): FileDescriptor {
    // Creates any missing directories so that createTempFile has a place to write.
    if (!outputDir.exists()) {
        outputDir.mkdirs()
    }

    // The extension comes only from the declared mime type, not from the content; e.g. a file uri
    // ending in .PDF maps to application/pdf, then to PDF, giving a name like doc_<digits>.pdf.
    val outputFile = File.createTempFile(
        outputFilePrefix,
        ".${FileType.findByMimeType(resolveMimeType(resolver) ?: "").extension}", outputDir
    )
    // A null cursor makes copyContentUri return null, which sends the copy down the file path
    // branch.
    val contentCursor: Cursor? = resolver.query(this, null, null, null, null)

    return copyContentUri(
        resolver,
        contentCursor,
        outputFile
    ) ?: copyFileUri(outputFile)
}

/**
 * Content uris ask the resolver; other uris map the url's extension, lowercased, through the
 * platform table, which yields null for an unknown extension.
 */
private fun Uri.resolveMimeType(resolver: ContentResolver): String? =
    if (ContentResolver.SCHEME_CONTENT == scheme) resolver.getType(this)
    else MimeTypeMap.getFileExtensionFromUrl(toString())
        .lowercase(Locale.ROOT)
        .let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

private fun Uri.copyFileUri(
    outputFile: File
): FileDescriptor {
    // Throws if the uri has no path; name and size then come from the file system, not from a
    // query.
    val inFile = File(this.path!!)
    val inStream = FileInputStream(inFile)
    return inStream.copyStream(inFile.name, inFile.length(), outputFile)
}

private fun Uri.copyContentUri(
    resolver: ContentResolver,
    cursor: Cursor?,
    outputFile: File
): FileDescriptor? {
    // Null if the cursor or the opened stream is null, which lets the caller fall back to a file
    // copy; readCursorInfo closes the cursor.
    return cursor?.readCursorInfo()?.let { info ->
        resolver.openInputStream(this)?.copyStream(info.title, info.size, outputFile)
    }
}

private fun InputStream.copyStream(
    fileName: String,
    fileSize: Long,
    outputFile: File,
    closeAfterWrite: Boolean = true
): FileDescriptor {
    val outputStream = BufferedOutputStream(FileOutputStream(outputFile))
    val bufferedInputStream = BufferedInputStream(this)
    val succeeded = bufferedInputStream.transferStream(
        outputStream,
        closeAfterWrite
    )
    if (!succeeded) {
        throw IOException("Failed to transfer data from (ContentResolver) InputStream to OutputStream")
    }
    bufferedInputStream.close()
    close()
    return FileDescriptor(outputFile, fileName, fileSize)
}

private fun InputStream.transferStream(
    outputStream: OutputStream,
    closeAfterWrite: Boolean
): Boolean {
    // use closes the source and the sink, and with them the wrapped input and output streams, even
    // if writeAll throws.
    source().use { inSource ->
        outputStream.sink().buffer().use { outSink ->
            outSink.writeAll(inSource)
            outSink.flush()
        }
    }
    if (closeAfterWrite) {
        outputStream.close()
    }
    return true
}

/**
 * Reads only the first row, and closes the cursor unless closeAfterRead is false, so by default
 * the caller must not use it afterwards.
 */
internal fun Cursor.readCursorInfo(closeAfterRead: Boolean = true): CursorFileInfo {
    val tempName = getColumnIndex(OpenableColumns.DISPLAY_NAME)
    val tempSize = getColumnIndex(OpenableColumns.SIZE)
    val hasRow = this.moveToFirst()

    // No row, column or value gives an empty name and size 0 (what a null size reads as)
    val name = (if (hasRow && tempName >= 0) getString(tempName) else null) ?: ""
    val size = if (hasRow && tempSize >= 0) getLong(tempSize) else 0L
    if (closeAfterRead) {
        close()
    }

    return CursorFileInfo(name, size)
}
