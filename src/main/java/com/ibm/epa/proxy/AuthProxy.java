/*
 * Wraps the channel's changePin call in a Single that passes both captured strings through
 * unchanged. The card exchange runs lazily, once for each subscription, and any exception it
 * throws reaches subscribers as an error.
 */
package com.ibm.epa.proxy;

import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.card.status.ChangePinStatus;

import io.reactivex.Single;

public final class AuthProxy {
  private final NfcCardChannel client;
  public AuthProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Single<ChangePinStatus> authenticate(
      String capturedReferenceMessage,
      String capturedNonce
  ) {
    return Single
        .fromCallable(() -> client.changePin(capturedReferenceMessage, capturedNonce));
  }

}
