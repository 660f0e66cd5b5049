/*
 * Declares one operation that transmits a message string over an IsoDep card connection.
 */
package com.ibm.epa.pace;

import android.nfc.tech.IsoDep;

import com.ibm.epa.client.model.error.EpaException;

import java.io.IOException;

public interface ApduTransport {

  void transmit(IsoDep card, String msg) throws EpaException, IOException;

}
