// Stand-in for com.zalmerex.ocr.OCREngineProgressListener (native OCR SDK, not served): told the
// progress of a recognition run, 0 to 100.
package com.zalmerex.ocr;

public abstract class OCREngineProgressListener {
    public abstract void updateProgress(int progress);
}
