/*
 * Converts CommandApdu and ResponseApdu objects to and from raw bytes through SecureMessaging.
 * SecureMessaging wraps outgoing commands and unwraps incoming responses, and the protectWithSM
 * flag is forwarded unchanged to each of these calls.
 */
package com.ibm.epa.session3;

import com.ibm.epa.apdu.CommandApdu;
import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.apdu.ResponseApdu;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.pace.SecureMessaging;

public final class CommandCodec {
  private final SecureMessaging secureMessaging;
  private final HexUtil formatter;
  public final byte[] encodeCommand(CommandApdu cmd, boolean protectWithSM) throws EpaException {
    CommandApdu encCmd = this.secureMessaging.wrap(cmd, protectWithSM);
    // Relies on the wrapped command's toString producing hex text that hexToBytes can parse.
    return this.formatter.hexToBytes(encCmd.toString());
  }
  public final ResponseApdu decodeResponse(byte[] rawData, boolean protectWithSM) throws EpaException {
    // A null rawData gives empty data and status word 0. Input shorter than two bytes makes this
    // constructor throw.
    ResponseApdu res = new ResponseApdu(rawData);
    return this.secureMessaging.unwrap(res, protectWithSM);
  }
  public CommandCodec(SecureMessaging secureMessaging, HexUtil formatter) {
    this.secureMessaging = secureMessaging;
    this.formatter = formatter;
  }
}
