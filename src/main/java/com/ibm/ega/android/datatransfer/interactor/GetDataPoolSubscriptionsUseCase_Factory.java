/*
 * Dagger factory for GetDataPoolSubscriptionsUseCase, whose only dependency is an
 * EgaDataPoolSubscriptionInteractor obtained through an injected Provider. get() resolves the
 * interactor and delegates to newInstance, creating a new use case on each call.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDataPoolSubscriptionsUseCase_Factory implements Factory<GetDataPoolSubscriptionsUseCase> {
  private final Provider<EgaDataPoolSubscriptionInteractor> interactorProvider;

  public GetDataPoolSubscriptionsUseCase_Factory(Provider<EgaDataPoolSubscriptionInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public GetDataPoolSubscriptionsUseCase get() {
    // The interactor is requested here, so the provider is not touched until a use case is
    // actually needed.
    return newInstance(interactorProvider.get());
  }

  public static GetDataPoolSubscriptionsUseCase_Factory create(
      Provider<EgaDataPoolSubscriptionInteractor> interactorProvider) {
    return new GetDataPoolSubscriptionsUseCase_Factory(interactorProvider);
  }

  public static GetDataPoolSubscriptionsUseCase newInstance(
      EgaDataPoolSubscriptionInteractor interactor) {
    return new GetDataPoolSubscriptionsUseCase(interactor);
  }
}
