/*
 * Supplies a ModelConverter from MetaDTO to Meta to Dagger. It takes a CommunicationProvider from
 * its provider and passes it to provideMetaConverter on a UserProfileModule.ProviderModule. get
 * and the static helper share one path, so the null check applies no matter which entry point is
 * used.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Provider of the CommunicationProvider the meta converter is built with; it is read on every
   * get call.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideMetaConverterFactory(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // The provider is resolved before the module is called, so a failure there stops construction
    // of the converter.
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideMetaConverterFactory create(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Returns the module's converter unchanged, or throws a NullPointerException when the module
    // method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
