/*
 * Answers NFC questions from the device's default NfcAdapter, where a null adapter means no NFC
 * hardware; isNfcEnabled checks support first, before reading isEnabled.
 */
package com.ibm.health.epa.ui.login

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings

internal class NfcProviderImpl(
    private val context: Context,
) : NfcProvider {
    override val nfcSettingsIntent: Intent
        get() = Intent(Settings.ACTION_NFC_SETTINGS)

    override fun isNfcEnabled(): Boolean =
        this.isNfcSupported() && NfcAdapter.getDefaultAdapter(context).isEnabled

    override fun isNfcSupported(): Boolean =
        NfcAdapter.getDefaultAdapter(context) != null
}
