/*
 * Supplies a PublicKeyEncryptor.Factory, not an encryptor itself, by delegating to
 * ProviderModule.providePublicKeyEncryptorFactory with no arguments.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory implements Factory<PublicKeyEncryptor.Factory> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public PublicKeyEncryptor.Factory get() {
    return providePublicKeyEncryptorFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory(module);
  }

  public static PublicKeyEncryptor.Factory providePublicKeyEncryptorFactory(ProviderModule instance) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException;
    // otherwise the value is returned as is. Each get repeats the module call, because this class
    // stores no result.
    return Preconditions.checkNotNullFromProvides(instance.providePublicKeyEncryptorFactory());
  }
}
