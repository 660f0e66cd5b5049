/*
 * Wires KeyResetUseCase from a key reset interactor, a key recovery interactor and a session
 * interactor. The factory keeps one provider per dependency, and get() resolves them in
 * constructor order and passes the results to newInstance, which constructs the use case directly.
 * create offers the same construction as the constructor through a static call.
 */
package com.ibm.ega.android.profile.usecase;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor;
import com.ibm.ega.android.profile.interactor.KeyResetInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyResetUseCase_Factory implements Factory<KeyResetUseCase> {
  private final Provider<KeyResetInteractor> keyResetInteractorProvider;
  private final Provider<EgaKeyRecoveryInteractor> egaKeyRecoveryInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public KeyResetUseCase_Factory(
      Provider<KeyResetInteractor> keyResetInteractorProvider,
      Provider<EgaKeyRecoveryInteractor> egaKeyRecoveryInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.keyResetInteractorProvider = keyResetInteractorProvider;
    this.egaKeyRecoveryInteractorProvider = egaKeyRecoveryInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public KeyResetUseCase get() {
    // The provider get() calls run left to right in this order, so any side effect of resolving a
    // dependency happens in this sequence. A fresh KeyResetUseCase is built on every call.
    return newInstance(
        keyResetInteractorProvider.get(),
        egaKeyRecoveryInteractorProvider.get(),
        sessionInteractorProvider.get());
  }

  /**
   * Returns a new factory each time and does not cache or share factories.
   */
  public static KeyResetUseCase_Factory create(
      Provider<KeyResetInteractor> keyResetInteractorProvider,
      Provider<EgaKeyRecoveryInteractor> egaKeyRecoveryInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new KeyResetUseCase_Factory(
        keyResetInteractorProvider, egaKeyRecoveryInteractorProvider, sessionInteractorProvider);
  }

  /**
   * Proxies {@link KeyResetUseCase#KeyResetUseCase(KeyResetInteractor, EgaKeyRecoveryInteractor,
   * SessionInteractor)}.
   */
  public static KeyResetUseCase newInstance(
      KeyResetInteractor keyResetInteractor,
      EgaKeyRecoveryInteractor egaKeyRecoveryInteractor,
      SessionInteractor sessionInteractor) {
    return new KeyResetUseCase(
        keyResetInteractor, egaKeyRecoveryInteractor, sessionInteractor);
  }
}
