/*
 * Exposes ProviderModule.provideCodingConverter as a Dagger binding for ModelConverter<CodingDTO,
 * Coding>. With no inputs beyond the module, get() just forwards to the static helper, which
 * null-checks the result.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO;
import com.ibm.ega.android.communication.models.items.Coding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideCodingConverterFactory implements Factory<ModelConverter<CodingDTO, Coding>> {
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideCodingConverterFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<CodingDTO, Coding> get() {
    return provideCodingConverter(module);
  }

  public static CommunicationModule_ProviderModule_ProvideCodingConverterFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideCodingConverterFactory(module);
  }

  /**
   * Each call invokes the module method again, so the module, not this factory, decides whether
   * callers share one converter. A null result raises NullPointerException.
   */
  public static ModelConverter<CodingDTO, Coding> provideCodingConverter(
      CommunicationModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCodingConverter());
  }
}
