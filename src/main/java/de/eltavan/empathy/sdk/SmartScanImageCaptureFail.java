package de.eltavan.empathy.sdk;

/**
 * Callback for failed SmartScan image captures.
 */
public interface SmartScanImageCaptureFail {
    /**
     * Called on image capture failure.
     *
     * @param result the result of the failed capture
     */
    void onSmartScanImageCaptureFail(SmartScanImageProcessor.SmartScanActivityResult result);
}
