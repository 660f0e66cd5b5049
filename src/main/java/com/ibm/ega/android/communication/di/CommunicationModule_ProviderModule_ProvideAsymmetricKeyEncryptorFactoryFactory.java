/*
 * Exposes the module's AsymmetricKeyEncryptorFactory to Dagger. There are no provider inputs, so
 * get() simply calls the module's no-argument provide method through the static helper.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory implements Factory<AsymmetricKeyEncryptorFactory> {
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public AsymmetricKeyEncryptorFactory get() {
    return provideAsymmetricKeyEncryptorFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory(module);
  }

  public static AsymmetricKeyEncryptorFactory provideAsymmetricKeyEncryptorFactory(
      CommunicationModule.ProviderModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAsymmetricKeyEncryptorFactory());
  }
}
