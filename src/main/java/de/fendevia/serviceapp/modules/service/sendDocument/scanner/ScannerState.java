/*
 * Maps each stage of document detection and capture to the string resource shown to the user.
 * Several stages share a text: FOUND_TOO_SMALL shows the searching message, and TAKING_PICTURE
 * shows the found message.
 */
package de.fendevia.serviceapp.modules.service.sendDocument.scanner;

import de.fendevia.serviceapp.R;

public enum ScannerState {
    SEARCHING(R.string.scanner_state_searching),
    FOUND_TOO_SMALL(R.string.scanner_state_searching),
    FOUND_WRONG_ANGLE(R.string.scanner_state_found_wrong_angle),
    FOUND_WRONG_FORMAT(R.string.scanner_state_found_wrong_format),
    FOUND_HOLD_STILL(R.string.scanner_state_found),

    FOUND(R.string.scanner_state_found),

    TAKING_PICTURE(R.string.scanner_state_found);

    int message;

    /**
     * @param msgRes The state message resource id
     */
    ScannerState(int msgRes) {
        message = msgRes;
    }

    public int getMessage() {
        return message;
    }
}
