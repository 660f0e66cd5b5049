// Stand-in for com.zalmerex.ocr.OCREngineInput (native OCR SDK, not served): the image file to read.
package com.zalmerex.ocr;

public class OCREngineInput {
    public final String imagePath;

    public OCREngineInput(String imagePath) {
        this.imagePath = imagePath;
    }
}
