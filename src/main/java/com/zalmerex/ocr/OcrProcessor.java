package com.zalmerex.ocr;

import android.content.Context;

import com.zalmerex.core.FilterType;
import com.zalmerex.core.ZalmeRex;
import com.zalmerex.core.LicenseException;
import com.zalmerex.core.ProcessingException;
import com.zalmerex.core.ScanProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public final class OcrProcessor {

    private File temporaryFolder;
    private ScanProcessor scanProcessor;

    public OcrProcessor(Context context) {
        temporaryFolder = context.getExternalFilesDir(null);
        scanProcessor = new ScanProcessor(context);
    }

    public OcrResult processImage(File inputImageFile, OcrConfiguration configuration, OCREngineProgressListener progressListener)
            throws OcrException, LicenseException, ProcessingException {

        // Binarize
        File enhancedImageFile = new File(temporaryFolder, "ocr_temp_" + UUID.randomUUID() + ".jpeg");
        // The finally block deletes the temporary monochrome image on success, on processing
        // errors and on a failed OCR status alike.
        try {
            // Geometry is left untouched. Only the monochrome filter is applied before
            // recognition.
            ScanProcessor.Configuration configuration_ = new ScanProcessor.Configuration(
                ScanProcessor.PerspectiveCorrection.none(),
                ScanProcessor.CurvatureCorrection.none(),
                ScanProcessor.Enhancement.withFilter(FilterType.MONOCHROME));
            scanProcessor.process(inputImageFile.getAbsolutePath(), enhancedImageFile.getAbsolutePath(), configuration_);

            // OCR

            ArrayList<String> languages = new ArrayList<>(configuration.languageCodes);
            OCREngineConfiguration configuration2 = new OCREngineConfiguration(
                languages,
                configuration.trainedDataFolder.getAbsolutePath());
            OCREngine engine = OCREngine.create(configuration2, ZalmeRex.getLogger(), progressListener);
            OCREngineResult engineResult = engine.recognizeText(new OCREngineInput(enhancedImageFile.getAbsolutePath()));

            // Any status other than SUCCESS becomes an OcrException, so no text is returned for a
            // failed run.
            if (engineResult.status != OCREngineError.SUCCESS) {
                throw new OcrException("OCR failed with error: " + engineResult.status.toString());
            }
            return new OcrResult(engineResult.text, engineResult.textLayout);
        } finally {
            enhancedImageFile.delete();
        }
    }
}
