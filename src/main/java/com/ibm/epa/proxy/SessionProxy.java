/*
 * Wraps the channel's resetRetryCounter call in a Single, given both input strings. The call runs
 * on each subscription and the Single emits its status, or the error if the call throws.
 */
package com.ibm.epa.proxy;

import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.card.status.ResetRCStatus;

import io.reactivex.Single;

public final class SessionProxy {
  private final NfcCardChannel client;
  public SessionProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Single<ResetRCStatus> checkPassword(String pin, String puk) {
    return Single
        .fromCallable(() -> client.resetRetryCounter(pin, puk));
  }

}
