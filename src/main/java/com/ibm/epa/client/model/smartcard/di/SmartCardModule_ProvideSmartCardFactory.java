/*
 * Produces a SmartCard by handing an AuthenticationWithRelogin from the provider to
 * SmartCardModule.provideSmartCard.
 */
package com.ibm.epa.client.model.smartcard.di;

import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.client.model.smartcard.SmartCard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmartCardModule_ProvideSmartCardFactory implements Factory<SmartCard> {
  private final SmartCardModule module;

  private final Provider<AuthenticationWithRelogin> provider;

  public SmartCardModule_ProvideSmartCardFactory(SmartCardModule module,
      Provider<AuthenticationWithRelogin> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SmartCard get() {
    // The provider and the module are consulted again on every get() call.
    return provideSmartCard(module, provider.get());
  }

  public static SmartCardModule_ProvideSmartCardFactory create(SmartCardModule module,
      Provider<AuthenticationWithRelogin> provider) {
    return new SmartCardModule_ProvideSmartCardFactory(module, provider);
  }

  /**
   * Static form, usable without a factory instance.
   */
  public static SmartCard provideSmartCard(SmartCardModule instance,
      AuthenticationWithRelogin authentication) {
    // A null result from the module becomes a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(instance.provideSmartCard(authentication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
