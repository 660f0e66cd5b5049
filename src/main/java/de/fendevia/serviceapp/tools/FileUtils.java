/*
 * Stream and file helpers, plus two AsyncTasks that write data to a file off the main thread. The
 * stream copy overloads all end in the byte loop of copy(InputStream, OutputStream), which closes
 * both streams, so callers hand over the streams they pass in. The Reader overload instead buffers
 * all text in memory and writes it with a FileWriter. loadFile reads a whole file into one array.
 * Each AsyncTask writes either a byte array or an InputStream to a File in doInBackground, then
 * reports onSuccess or onFail with Error.LOADING_FILE_FAILURE to a DownloadFileCallback on the
 * main thread.
 */
package de.fendevia.serviceapp.tools;

import android.os.AsyncTask;
import android.util.Log;

import de.fendevia.serviceapp.network.Error;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {

    private static final String TAG = FileUtils.class.getCanonicalName();

    public static void copy(InputStream in, File dst) throws IOException {
        try {
            // FileOutputStream truncates dst; the outer finally still closes in if opening dst
            // throws before the inner copy can run.
            copy(in, new FileOutputStream(dst));
        } finally {
            in.close();
        }
    }

    public static void copy(File src, File dst) throws IOException {
        copy(new FileInputStream(src), dst);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Uses a 1024-byte buffer; read returns -1 at end of stream, and the > 0 test also
            // ends the loop on a zero-byte read.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // The output is closed first so its written data is released to the file before the
            // input is closed.
            out.close();
            in.close();
        }
    }

    /**
     * Helper method to copy a Reader to a File.
     *
     * @param initialReader The Reader to copy.
     * @param targetFile    The File to copy to.
     * @throws IOException Error Reading/Writing Files
     */
    static public void copy(Reader initialReader, File targetFile) throws IOException {
        // The whole Reader is buffered in memory one char at a time before the file is touched, so
        // a read error leaves the target file unchanged.
        StringBuilder content = new StringBuilder();

        int c;
        try {
            while ((c = initialReader.read()) != -1) {
                content.append((char) c);
            }
        } finally {
            initialReader.close();
        }

        // createNewFile does nothing if the file already exists; the FileWriter then truncates it
        // and writes in the platform default charset.
        targetFile.createNewFile();
        Writer fileWriter = new FileWriter(targetFile);
        try {
            fileWriter.write(content.toString());
        } finally {
            fileWriter.close();
        }
    }

    /**
     * Helper method method to read the contents of a given File.
     *
     * @param file The File to read.
     * @return Returns a byte array with the contents of the file.
     * @throws IOException When the file is too large (over 2<sup>31</sup> - 1 bytes) or is not wholly readable.
     */
    static public byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            // Get the size of the file
            long length = file.length();

            if (length > Integer.MAX_VALUE) {
                // File is too large
                throw new IOException("File is too large");
            }

            // Create the byte array to hold the data
            byte[] bytes = new byte[(int) length];

            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            // Loops because read may return fewer bytes than requested; it stops when the array is
            // full or read returns -1. For a 3000-byte file, reads of 1024, 1024 and 952 bring
            // offset to 3000.
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }

            // Ensure all the bytes have been read in
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file "
                        + file.getName());
            }

            // Return bytes; the input stream is closed in finally
            return bytes;
        } finally {
            is.close();
        }
    }

    public static void deleteFile(File file) {
        try {
            // The boolean returned by delete() is ignored, so a failed delete is not reported to
            // the caller.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /********************/
    /* ** Async Task ** */
    /********************/

    public static class DownloadFileAsyncTaskWithByteArray extends AsyncTask<Object, Void, Boolean> {

        /**
         * Receives the result in onPostExecute on the main thread; a null callback would throw
         * there.
         */
        private DownloadFileCallback callback;

        public DownloadFileAsyncTaskWithByteArray(DownloadFileCallback callback) {
            this.callback = callback;
        }

        /**
         * Expects parameters[0] as a byte[] and parameters[1] as a File; the casts sit outside the
         * try, so a wrong type or missing value throws instead of returning false.
         */
        @Override
        protected Boolean doInBackground(Object... parameters) {
            byte[] bytes = (byte[]) parameters[0];
            File file = (File) parameters[1];
            BufferedOutputStream bos = null;
            try {
                // FileOutputStream truncates any existing file; any exception while opening,
                // writing or flushing becomes false, and the stream is still closed in finally.
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(bytes);
                bos.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Runs on the main thread after doInBackground and calls only onSuccess or onFail.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFail(Error.LOADING_FILE_FAILURE);
            }
        }
    }

    public static class DownloadFileAsyncTaskWithInputStream extends AsyncTask<Object, Void, Boolean> {

        private DownloadFileCallback callback;

        public DownloadFileAsyncTaskWithInputStream(DownloadFileCallback callback) {
            this.callback = callback;
        }

        /**
         * Expects parameters[0] as an open InputStream and parameters[1] as the target File; the
         * task owns the stream and closes it in finally, whatever the outcome.
         */
        @Override
        protected Boolean doInBackground(Object... parameters) {
            InputStream inputStream = (InputStream) parameters[0];
            File fileToWriteTo = (File) parameters[1];
            OutputStream outputStream = null;

            try {
                // write the inputStream to a FileOutputStream
                outputStream = new FileOutputStream(fileToWriteTo);

                int read = 0;
                byte[] bytes = new byte[1024];

                Log.d(TAG, "Attempting to write to: " + fileToWriteTo.getAbsolutePath());
                // Copies in 1024-byte chunks until read returns -1, logging one verbose line per
                // chunk.
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                    Log.v(TAG, "Writing to buffer to output stream.");
                }

                Log.d(TAG, "Flushing output stream.");
                outputStream.flush();
                Log.d(TAG, "Output flushed.");

                return true;

            } catch (IOException e) {
                Log.e(TAG, "IO Exception: " + e.getMessage());
                e.printStackTrace();
                return false;

            } finally {
                // The output is closed before the input; if closing the output throws, the input
                // close is skipped, but the result already returned still stands.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        Log.d(TAG, "Output stream closed sucessfully.");
                    } else {
                        Log.d(TAG, "Output stream is null");
                    }

                    if (inputStream != null) {
                        inputStream.close();
                        Log.d(TAG, "Input stream closed sucessfully.");
                    } else {
                        Log.d(TAG, "Input stream is null.");
                    }

                } catch (IOException e) {
                    Log.e(TAG, "Couldn't close stream: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFail(Error.LOADING_FILE_FAILURE);
            }
        }
    }


    /**
     * The two tasks in this class call only onSuccess and onFail, never onCancel, yet every
     * implementer must still provide onCancel.
     */
    public interface DownloadFileCallback {
        void onFail(Error errorCode);

        void onSuccess();

        void onCancel();
    }

}
