/*
 * Stores the file names of a page's two images plus its scan settings; each path is resolved
 * against the app's files directory at the moment it is asked for. The image names and the
 * distortion flag come from the constructor and have no setters, while quadrangle and filter are
 * filled in later through theirs.
 */
package de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius;

import android.content.Context;

import com.zalmerex.core.FilterType;
import com.zalmerex.core.Quadrangle;

import java.io.File;

/**
 * One scanned page: the camera's original image, the enhanced image the processor writes, and the
 * quadrangle and filter applied to it (null until known).
 */
public class Page {

    /** An image file in the app's files directory. */
    public static class Image {
        private final String fileName;

        public Image(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Joins the stored relative name to getFilesDir; a name such as scan_1.jpg gives that file
         * directly in the files directory, and a name with subfolders resolves below it the same
         * way.
         */
        public String getAbsolutePath(Context context) {
            return new File(context.getFilesDir(), fileName).getAbsolutePath();
        }
    }

    private final Image originalImage;
    private final Image enhancedImage;
    private Quadrangle quadrangle;
    private FilterType filterType;
    private boolean distortionCorrectionEnabled;

    public Page(Image originalImage, Image enhancedImage, boolean distortionCorrectionEnabled) {
        this.originalImage = originalImage;
        this.enhancedImage = enhancedImage;
        this.distortionCorrectionEnabled = distortionCorrectionEnabled;
    }

    public Image getOriginalImage() {
        return originalImage;
    }

    public Image getEnhancedImage() {
        return enhancedImage;
    }

    public Quadrangle getQuadrangle() {
        return quadrangle;
    }

    public void setQuadrangle(Quadrangle quadrangle) {
        this.quadrangle = quadrangle;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public boolean isDistortionCorrectionEnabled() {
        return distortionCorrectionEnabled;
    }
}
