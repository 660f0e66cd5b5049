/*
 * Supplies the converter from SecurityDTO to SymmetricKey by calling
 * ProviderModule.provideSecurityModelConverter with no arguments. Its output type is exactly what
 * the meta converter factory's securityModelConverterProvider expects, so this factory can feed
 * that one.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module);
  }

  public static CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory(module);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      ProviderModule instance) {
    // The module is consulted on every get, and the result is checked for null, failing with a
    // NullPointerException rather than returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter());
  }
}
