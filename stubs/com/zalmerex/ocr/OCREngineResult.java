// Stand-in for com.zalmerex.ocr.OCREngineResult (native OCR SDK, not served): status, text and layout
// of a recognition run.
package com.zalmerex.ocr;

public class OCREngineResult {
    public final OCREngineError status;
    public final String text;
    public final String textLayout;

    OCREngineResult(OCREngineError status, String text, String textLayout) {
        this.status = status;
        this.text = text;
        this.textLayout = textLayout;
    }
}
