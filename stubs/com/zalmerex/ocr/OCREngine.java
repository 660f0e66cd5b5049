// Stand-in for com.zalmerex.ocr.OCREngine (native OCR engine, not served; no served package recognizes
// text on the JVM). A plain stand-in: it checks that the trained data of each language is there and
// that the image can be read, reports progress, and recognizes no text (empty text and layout).
package com.zalmerex.ocr;

import android.graphics.BitmapFactory;

import com.zalmerex.core.ZalmeRex;

import java.io.File;

public final class OCREngine {

    private final OCREngineConfiguration configuration;
    private final ZalmeRex.Logger logger;
    private final OCREngineProgressListener progressListener;

    private OCREngine(OCREngineConfiguration configuration, ZalmeRex.Logger logger,
            OCREngineProgressListener progressListener) {
        this.configuration = configuration;
        this.logger = logger;
        this.progressListener = progressListener;
    }

    public static OCREngine create(OCREngineConfiguration configuration, ZalmeRex.Logger logger,
            OCREngineProgressListener progressListener) {
        return new OCREngine(configuration, logger, progressListener);
    }

    public OCREngineResult recognizeText(OCREngineInput input) {
        for (String language : configuration.languages) {
            if (!new File(configuration.trainedDataFolderPath, language + ".traineddata").isFile()) {
                logger.log("No trained data for language " + language);
                return new OCREngineResult(OCREngineError.MISSING_LANGUAGE_DATA, null, null);
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input.imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            logger.log("Cannot read image " + input.imagePath);
            return new OCREngineResult(OCREngineError.UNREADABLE_IMAGE, null, null);
        }
        progressListener.updateProgress(0);
        progressListener.updateProgress(100);
        return new OCREngineResult(OCREngineError.SUCCESS, "", "");
    }
}
