/*
 * Turns two channel calls into Completables: connecting to an IsoDep card, and enterPin with a
 * given string. Each call runs only on subscription, and the Completable completes once the
 * channel call returns without throwing.
 */
package com.ibm.epa.proxy;

import android.nfc.tech.IsoDep;

import com.ibm.epa.auth.NfcCardChannel;

import io.reactivex.Completable;

import kotlin.Unit;

public final class TerminalProxy {
  private final NfcCardChannel client;
  public TerminalProxy(NfcCardChannel client) {
    this.client = client;
  }

  public final Completable sendCommand(IsoDep card) {
    String message = "proxy: " + client;
    return Completable.fromCallable(() -> {
      client.connect(card);
      return Unit.INSTANCE;
    });
  }

  public final Completable selectFile(String commandBytes) {
    return Completable.create((emitters) -> {
      this.client.enterPin(commandBytes);
      emitters.onComplete();
    });
  }

}
