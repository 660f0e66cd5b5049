// Stand-in for com.zalmerex.ocr.OcrException (native OCR SDK, not served): text recognition failed.
package com.zalmerex.ocr;

public class OcrException extends Exception {
    public OcrException(String message) {
        super(message);
    }
}
