/*
 * Runs image processing for one scanned page. The original image is read and the result is written
 * to the page's enhanced image path. Processing uses the page's stored quadrangle, distortion
 * setting and filter, and the quadrangle and filter actually applied are stored back on the page.
 */
package de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius;

import android.content.Context;

import com.zalmerex.core.LicenseException;
import com.zalmerex.core.ProcessingException;
import com.zalmerex.core.ScanProcessor;

public class PageProcessor {
    public void processPage(Context context, Page page) throws LicenseException, ProcessingException {
        final String originalImagePath = page.getOriginalImage().getAbsolutePath(context);
        final String targetImagePath = page.getEnhancedImage().getAbsolutePath(context);

        // With no stored quadrangle, the page outline is detected automatically; otherwise the
        // stored outline is used.
        final ScanProcessor.PerspectiveCorrection perspectiveCorrection = page.getQuadrangle() == null
                ? ScanProcessor.PerspectiveCorrection.automatic()
                : ScanProcessor.PerspectiveCorrection.withQuadrangle(page.getQuadrangle());

        final ScanProcessor.CurvatureCorrection curvatureCorrection = ScanProcessor.CurvatureCorrection.create(page.isDistortionCorrectionEnabled());

        // A null filter type lets the processor choose the enhancement itself.
        final ScanProcessor.Enhancement enhancement = page.getFilterType() == null
                ? ScanProcessor.Enhancement.automatic()
                : ScanProcessor.Enhancement.withFilter(page.getFilterType());

        final ScanProcessor.Configuration processingParameters = new ScanProcessor.Configuration(
                perspectiveCorrection,
                curvatureCorrection,
                enhancement
        );

        final ScanProcessor.OutputParameters outputParameters = new ScanProcessor(context).process(originalImagePath, targetImagePath, processingParameters);
        // Storing the applied values means a later run on this page takes the non-automatic
        // branches above and repeats the same result.
        page.setQuadrangle(outputParameters.appliedQuadrangle);
        page.setFilterType(outputParameters.appliedFilter);
    }
}
