// Stand-in for com.zalmerex.ocr.OCREngineConfiguration (native OCR SDK, not served): the languages and
// the path of the folder with their trained data.
package com.zalmerex.ocr;

import java.util.ArrayList;

public class OCREngineConfiguration {
    public final ArrayList<String> languages;
    public final String trainedDataFolderPath;

    public OCREngineConfiguration(ArrayList<String> languages, String trainedDataFolderPath) {
        this.languages = languages;
        this.trainedDataFolderPath = trainedDataFolderPath;
    }
}
