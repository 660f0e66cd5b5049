/*
 * Supplies the RefreshTokenUseCaseProvider by calling
 * ProviderModule.provideRefreshTokenUseCaseProvider, which takes no inputs, so the only state this
 * class holds is the module reference.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory implements Factory<RefreshTokenUseCaseProvider> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public RefreshTokenUseCaseProvider get() {
    return provideRefreshTokenUseCaseProvider(module);
  }

  public static CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory(module);
  }

  public static RefreshTokenUseCaseProvider provideRefreshTokenUseCaseProvider(
      ProviderModule instance) {
    // Each get reaches this line and calls the module again. checkNotNullFromProvides throws a
    // NullPointerException if the module returns null, so a null value never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenUseCaseProvider());
  }
}
