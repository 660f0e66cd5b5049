// Stand-in for com.zalmerex.ocr.OcrResult (native OCR SDK, not served): the recognized text and its
// layout.
package com.zalmerex.ocr;

public class OcrResult {
    public final String text;
    public final String textLayout;

    public OcrResult(String text, String textLayout) {
        this.text = text;
        this.textLayout = textLayout;
    }
}
