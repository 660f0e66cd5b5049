/*
 * Supplies the SessionInteractor, which both the network connector factory and the feature-toggle
 * data source factory take as a dependency, by calling ProviderModule.provideSessionInteractor
 * with no arguments.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideSessionInteractorFactory implements Factory<SessionInteractor> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideSessionInteractorFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public SessionInteractor get() {
    return provideSessionInteractor(module);
  }

  public static CommunicationModule_ProviderModule_ProvideSessionInteractorFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideSessionInteractorFactory(module);
  }

  public static SessionInteractor provideSessionInteractor(ProviderModule instance) {
    // No instance is kept here, so each get calls the module again. A null result raises a
    // NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionInteractor());
  }
}
