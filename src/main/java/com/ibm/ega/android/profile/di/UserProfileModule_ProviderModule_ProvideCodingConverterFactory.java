/*
 * Supplies a ModelConverter from CodingDTO to Coding to Dagger by calling provideCodingConverter
 * on the held UserProfileModule.ProviderModule. No other dependencies are needed.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO;
import com.ibm.ega.android.communication.models.items.Coding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideCodingConverterFactory implements Factory<ModelConverter<CodingDTO, Coding>> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideCodingConverterFactory(UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<CodingDTO, Coding> get() {
    // Each call goes back to the module, so whether instances are shared depends on the module
    // method, not on this factory.
    return provideCodingConverter(module);
  }

  public static UserProfileModule_ProviderModule_ProvideCodingConverterFactory create(UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideCodingConverterFactory(module);
  }

  public static ModelConverter<CodingDTO, Coding> provideCodingConverter(UserProfileModule.ProviderModule instance) {
    // A null converter from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCodingConverter());
  }
}
