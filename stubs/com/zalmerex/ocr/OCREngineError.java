// Stand-in for com.zalmerex.ocr.OCREngineError (native OCR SDK, not served): the status of a
// recognition run.
package com.zalmerex.ocr;

public enum OCREngineError {
    SUCCESS,
    MISSING_LANGUAGE_DATA,
    UNREADABLE_IMAGE
}
