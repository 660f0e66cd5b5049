/*
 * Operations on a contactless card reached through an Android IsoDep tag. They connect, read card
 * info, serial, raw bytes and record data, and verify, enter or change a PIN or reset its retry
 * counter. I/O failures surface as IOException. Every method except getCardInfo and connect may
 * also throw EpaException.
 */
package com.ibm.epa.auth;

import android.nfc.tech.IsoDep;

import com.ibm.epa.card.data.status.PaymentCardStatus;
import com.ibm.epa.card.status.ChangePinStatus;
import com.ibm.epa.card.status.ResetRCStatus;
import com.ibm.epa.card.status.VerifyStatus;
import com.ibm.epa.client.model.error.EpaException;

import java.io.IOException;

public interface NfcCardChannel {

    PaymentCardStatus getCardInfo() throws IOException;

    void connect(IsoDep isoDep) throws IOException;

    ChangePinStatus changePin(String recordId, String institutionId)
            throws EpaException, IOException;

    VerifyStatus verifyPin(String pin) throws EpaException, IOException;

    ResetRCStatus resetRetryCounter(String recordId, String institutionId)
            throws EpaException, IOException;

    void enterPin(String pin) throws EpaException, IOException;

    byte[] readData(String recordId) throws EpaException, IOException;

    byte[] readCardBytes() throws EpaException, IOException;

    String getCardSerial() throws EpaException, IOException;
}
