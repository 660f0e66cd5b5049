/*
 * Supplies the CompositionWrapperNetworkDatasourceTransformer by passing a
 * CompositionWrapperConverter to MedicationModule.ProviderModule. The converter is resolved from
 * its Provider on each get() call, and the static provide method rejects a null transformer.
 * Unlike the composition-tracking transformer factory, this one takes no CommunicationProvider.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.converter.CompositionWrapperConverter;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionWrapperDatasourceTransformerFactory implements Factory<CompositionWrapperNetworkDatasourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * The only dependency resolved per call; it becomes the converter argument to the module method.
   */
  private final Provider<CompositionWrapperConverter> converterProvider;

  public MedicationModule_ProviderModule_ProvideCompositionWrapperDatasourceTransformerFactory(
      MedicationModule.ProviderModule module,
      Provider<CompositionWrapperConverter> converterProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
  }

  @Override
  public CompositionWrapperNetworkDatasourceTransformer get() {
    // Asks the converter Provider once per call before delegating, so each request can receive
    // whatever converter the Provider yields then.
    return provideCompositionWrapperDatasourceTransformer(module, converterProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideCompositionWrapperDatasourceTransformerFactory create(
      MedicationModule.ProviderModule module,
      Provider<CompositionWrapperConverter> converterProvider) {
    return new MedicationModule_ProviderModule_ProvideCompositionWrapperDatasourceTransformerFactory(module, converterProvider);
  }

  public static CompositionWrapperNetworkDatasourceTransformer provideCompositionWrapperDatasourceTransformer(
      MedicationModule.ProviderModule instance, CompositionWrapperConverter converter) {
    // checkNotNullFromProvides throws a NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionWrapperDatasourceTransformer(converter));
  }
}
