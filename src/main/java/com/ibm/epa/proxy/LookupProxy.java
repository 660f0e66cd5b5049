/*
 * Defers the channel's verifyPin call into a Single. The token is passed through unchanged, and
 * the resulting VerifyStatus is emitted when something subscribes.
 */
package com.ibm.epa.proxy;

import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.card.status.VerifyStatus;

import io.reactivex.Single;

public final class LookupProxy {
  private final NfcCardChannel client;
  public LookupProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Single<VerifyStatus> fetchObject(String capturedToken) {
    return Single
        .fromCallable(() -> client.verifyPin(capturedToken));
  }

}
