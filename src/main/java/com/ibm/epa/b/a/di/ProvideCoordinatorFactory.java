/*
 * Dagger factory that wraps the card authentication API in a SubmitResponse.
 */
package com.ibm.epa.b.a.di;

import com.ibm.epa.auth.impl.CardAuthenticationApi;
import com.ibm.epa.auth.wrap.SubmitResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCoordinatorFactory implements Factory<SubmitResponse> {
  private final AppModule module;

  private final Provider<CardAuthenticationApi> coordinatorSource;

  public ProvideCoordinatorFactory(AppModule module, Provider<CardAuthenticationApi> coordinatorSource) {
    this.module = module;
    this.coordinatorSource = coordinatorSource;
  }

  @Override
  public SubmitResponse get() {
    // A new SubmitResponse per call; whether the wrapped API is shared depends on the provider's
    // scope, which DaggerAppComponent makes DoubleCheck.
    return Preconditions.checkNotNull(new SubmitResponse(coordinatorSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
