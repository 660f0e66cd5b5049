/*
 * Supplies an RxJava Observable of SessionState for injection by passing a CommunicationProvider
 * to the module's provideSessionState. Each get() calls the module again, so whether subscribers
 * share one stream depends on what the module returns.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideSessionStateFactory implements Factory<Observable<SessionState>> {
  private final GdtModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideSessionStateFactory(GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  // Resolves the CommunicationProvider, then defers to the static method with the held module.
  @Override
  public Observable<SessionState> get() {
    return provideSessionState(module, communicationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideSessionStateFactory create(
      GdtModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideSessionStateFactory(module, communicationProvider);
  }

  // Throws a NullPointerException if the module returns a null Observable; a non-null but empty
  // stream still passes the check.
  public static Observable<SessionState> provideSessionState(GdtModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionState(communicationProvider));
  }
}
