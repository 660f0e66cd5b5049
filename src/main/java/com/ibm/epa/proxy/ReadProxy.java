/*
 * Defers channel.readData into a Single that emits the returned bytes, so each subscription
 * triggers a fresh read with the same input.
 */
package com.ibm.epa.proxy;

import com.ibm.epa.auth.NfcCardChannel;

import io.reactivex.Single;

public final class ReadProxy {
  private final NfcCardChannel client;
  public ReadProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Single<byte[]> readFile(String capturedBlob) {
    return Single
        .fromCallable(() -> client.readData(capturedBlob));
  }

}
