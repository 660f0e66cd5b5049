/*
 * Creates the PractitionerDetailDataSourceTransformer by passing the PractitionerDetailConverter
 * from its provider to ProviderModule.providePractitionerDetailNetworkDatasourceTransformer. The
 * converter is resolved only when get() runs, and the module's result is null-checked before it is
 * returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory implements Factory<PractitionerDetailDataSourceTransformer> {
  private final ProviderModule providerModule;

  /**
   * Only this converter reaches the module method, and it is read lazily on every get().
   */
  private final Provider<PractitionerDetailConverter> converter;

  public PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory(
      ProviderModule providerModule, Provider<PractitionerDetailConverter> converter) {
    this.providerModule = providerModule;
    this.converter = converter;
  }

  /**
   * The module is invoked on every call because the factory stores no transformer.
   */
  @Override
  public PractitionerDetailDataSourceTransformer get() {
    return providePractitionerDetailNetworkDatasourceTransformer(providerModule, converter.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory create(
      ProviderModule providerModule, Provider<PractitionerDetailConverter> converter) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory(providerModule, converter);
  }

  /** Proxies {@link ProviderModule#providePractitionerDetailNetworkDatasourceTransformer(PractitionerDetailConverter)}. */
  public static PractitionerDetailDataSourceTransformer providePractitionerDetailNetworkDatasourceTransformer(
      ProviderModule instance, PractitionerDetailConverter converter) {
    // Static proxy for callers that already have a converter, and a null transformer from the
    // module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerDetailNetworkDatasourceTransformer(converter));
  }
}
