// Stand-in for com.zalmerex.core.FilterType (native scanning SDK, not served): the image filters of
// ScanProcessor.
package com.zalmerex.core;

public enum FilterType {
    /** Grey levels. */
    BLACK_WHITE,
    /** Pure black and white (binarized). */
    MONOCHROME
}
