// Stand-in for com.zalmerex.ocr.OcrConfiguration (native OCR SDK, not served): the languages to
// recognize and the folder holding their <language>.traineddata files.
package com.zalmerex.ocr;

import java.io.File;
import java.util.List;

public class OcrConfiguration {
    public final List<String> languageCodes;
    public final File trainedDataFolder;

    public OcrConfiguration(List<String> languageCodes, File trainedDataFolder) {
        this.languageCodes = languageCodes;
        this.trainedDataFolder = trainedDataFolder;
    }
}
