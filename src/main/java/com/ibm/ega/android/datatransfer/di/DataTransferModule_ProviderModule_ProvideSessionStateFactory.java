/*
 * Supplies an RxJava Observable of SessionState, which the module obtains from a
 * CommunicationProvider. get() resolves the provider lazily and forwards to the static
 * provideSessionState. That method passes the module's result through a non-null check.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideSessionStateFactory implements Factory<Observable<SessionState>> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideSessionStateFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Observable<SessionState> get() {
    // Each call asks the module again, so whether subscribers share one stream depends on what the
    // module returns, not on this class.
    return provideSessionState(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideSessionStateFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideSessionStateFactory(module, communicationProvider);
  }

  public static Observable<SessionState> provideSessionState(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // The check covers only the Observable reference; items it emits are not inspected.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionState(communicationProvider));
  }
}
