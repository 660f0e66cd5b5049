package com.ibm.health.epa.ui.login

import android.content.Intent

/**
 * A service for providing information about NFC support on the system.
 */
interface NfcProvider {
    /**
     * Returns an intent that will open system settings for NFC Adapter.
     */
    val nfcSettingsIntent: Intent

    /**
     * Checks whether the device has NFC hardware.
     *
     * @return true if the device supports NFC.
     */
    fun isNfcSupported(): Boolean

    /**
     * Checks whether NFC is enabled and ready to use.
     *
     * @return true if nfc is enabled, false if NFC is missing or disabled.
     */
    fun isNfcEnabled(): Boolean
}
