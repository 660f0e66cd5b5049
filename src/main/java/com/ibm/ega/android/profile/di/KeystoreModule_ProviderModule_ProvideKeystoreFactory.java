/*
 * Supplies a java.security.KeyStore to Dagger with no inputs, by calling provideKeystore on the
 * held KeystoreModule.ProviderModule and rejecting a null result.
 */
package com.ibm.ega.android.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class KeystoreModule_ProviderModule_ProvideKeystoreFactory implements Factory<KeyStore> {
  private final KeystoreModule.ProviderModule module;

  public KeystoreModule_ProviderModule_ProvideKeystoreFactory(KeystoreModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    return provideKeystore(module);
  }

  public static KeystoreModule_ProviderModule_ProvideKeystoreFactory create(KeystoreModule.ProviderModule module) {
    return new KeystoreModule_ProviderModule_ProvideKeystoreFactory(module);
  }

  public static KeyStore provideKeystore(KeystoreModule.ProviderModule instance) {
    // Throws a NullPointerException if the module yields no KeyStore; otherwise it passes the
    // module's KeyStore through as is.
    return Preconditions.checkNotNullFromProvides(instance.provideKeystore());
  }
}
