/*
 * Runs a camera capture through the system image capture intent and hands the result to a WebView
 * page as a Base64 JPEG. start builds the intent and remembers the content URI that the camera app
 * writes to. handleSmartScanActivityResult later reads that URI, re-encodes the image and calls
 * endSmartScan in the page, which reads the image back through the injected JavaScript object. The
 * stored URI doubles as the in-progress flag and is cleared on every result path that matches the
 * request code. initJSInterface must have run on the same WebView for the page to find the image.
 */
package de.eltavan.empathy.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class SmartScanImageProcessor {

    /**
     * A single object exposed to the page; getImage returns whatever the last successful capture
     * stored, starting with an empty string.
     */
    static class SmartScanJSInterface {
        private String base64Image;

        private SmartScanJSInterface(String base64Image) {
            this.base64Image = base64Image;
        }

        @JavascriptInterface
        public String getImage() {
            return this.base64Image;
        }
    }

    /**
     * Records how a capture ended. isSuccess requires no exception, RESULT_OK, and neither null
     * flag set, so a cancelled capture reports failure with the cancel result code.
     */
    public static class SmartScanActivityResult {
        private Exception exception;
        private int intentResultCode;
        private boolean intentImageUrlWasNull;
        private boolean intentExtrasWereNull;

        private SmartScanActivityResult(Exception ex, int intentResultCode, boolean intentImageUrlWasNull, boolean intentExtrasWereNull) {
            this.exception = ex;
            this.intentResultCode = intentResultCode;
            this.intentImageUrlWasNull = intentImageUrlWasNull;
            this.intentExtrasWereNull = intentExtrasWereNull;
        }

        public Exception getException() {
            return this.exception;
        }

        public Integer getIntentResultCode() {
            return this.intentResultCode;
        }

        public boolean intentImageUrlWasNull() {
            return this.intentImageUrlWasNull;
        }

        public boolean intentExtrasWereNull() {
            return this.intentExtrasWereNull;
        }

        public boolean isSuccess() {
            return this.exception == null && this.intentResultCode == Activity.RESULT_OK && ! this.intentExtrasWereNull && !this.intentImageUrlWasNull;
        }

        public boolean isFailure() {
            return ! this.isSuccess();
        }
    }

    /**
     * Results carrying any other code are ignored, so the capture must be launched with this value
     * or one set through setRequestCode.
     */
    private int requestCode = 721077;

    private final SmartScanJSInterface smartScanImage = new SmartScanJSInterface("");

    /**
     * Non-null only between a successful start and the matching result; isActive reads it.
     */
    private Uri fileUri = null;

    private static final String EMPATHY_SDK_AUTHORITY = "de.eltavan.empathy.sdk";
    private static final String JS_INTERFACE_NAME = "injectedSmartScanImage";

    /**
     * Returns null while a capture is already pending or when no app can handle image capture; in
     * the latter case the pending state is reset so a later call can retry. The authority is the
     * app's package name plus the SDK suffix and must match a FileProvider declared by the host
     * app.
     */
    Intent start(Activity activity) {
        if (isActive()) {
            return null;
        }
        final String authority = activity.getApplicationContext().getPackageName() + "." + EMPATHY_SDK_AUTHORITY;
        final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        this.fileUri = FileProvider.getUriForFile(
                activity.getApplicationContext(),
                authority,
                makeDummyFile(activity));
        i.putExtra(MediaStore.EXTRA_OUTPUT, this.fileUri);
        if (i.resolveActivity(activity.getPackageManager()) != null) {
            return i;
        } else {
            fileUri = null;
            return null;
        }
    }

    /**
     * Returns null for a foreign request code. Otherwise it always returns a result. A non-OK
     * result code, a missing URI or an unreadable image each end without touching the WebView.
     */
    SmartScanActivityResult handleSmartScanActivityResult(WebView view, Activity activity, final int requestCode, final int resultCode, final Intent data) {
        Bitmap bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (requestCode != this.requestCode) {
            fileUri = null;
            return null;
        }
        if (resultCode != Activity.RESULT_OK) {
            fileUri = null;
            return new SmartScanActivityResult(null, resultCode, false, false);
        }
        if (fileUri == null) {
            fileUri = null;
            return new SmartScanActivityResult(null, resultCode, true, false);
        }

        try (final InputStream imageStream = activity.getContentResolver().openInputStream(fileUri)) {
            bitmap = BitmapFactory.decodeStream(imageStream);
            // decodeStream gives null for data it cannot decode; raising an exception sends that
            // case down the same failure path as an I/O error.
            if (bitmap == null) {
                throw new IllegalArgumentException("Captured image could not be decoded");
            }
            // Re-encodes as JPEG at quality 75, whatever format the camera wrote.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
        } catch (final IllegalArgumentException | IOException ex) {
            fileUri = null;
            return new SmartScanActivityResult(ex, resultCode, false, false);
        }

        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        this.smartScanImage.base64Image = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        // The page pulls the image through the injected object's getImage instead of receiving it
        // inside the URL.
        view.loadUrl("javascript:" + EmpathyJavaScriptInterface.ModuleName + ".endSmartScan(" + JS_INTERFACE_NAME + ".getImage())");
        fileUri = null;
        return new SmartScanActivityResult(null, resultCode, false, false);
    }

    void initJSInterface(WebView view) {
        view.addJavascriptInterface(this.smartScanImage, JS_INTERFACE_NAME);
    }

    void disposeJSInterface(WebView view) {
        view.removeJavascriptInterface(JS_INTERFACE_NAME);
    }

    /**
     * Set before the capture is launched, so the code used to start the activity matches the check
     * in handleSmartScanActivityResult.
     */
    void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    int getRequestCode() {
        return this.requestCode;
    }

    boolean isActive() {
        return this.fileUri != null;
    }

    /**
     * Only builds a unique path in the cache directory; the camera app writes the image there
     * through the output URI.
     */
    private static File makeDummyFile(final Activity activity) {
        return new File(activity.getCacheDir() + "/SmSc-" + UUID.randomUUID() + ".jpeg");
    }
}
