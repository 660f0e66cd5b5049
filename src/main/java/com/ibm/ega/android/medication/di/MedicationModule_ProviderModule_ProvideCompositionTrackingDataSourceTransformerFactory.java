/*
 * Builds a CompositionTrackingNetworkDataSourceTransformer for dependency injection from a
 * CommunicationProvider and a CompositionTrackingConverter. The factory keeps the module instance
 * and two Providers. Its get() method pulls one value from each Provider and hands them to the
 * static provide method. That method delegates to MedicationModule.ProviderModule and rejects a
 * null result. Use create() or the constructor to build the factory; both need the same three
 * arguments.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory
    implements Factory<CompositionTrackingNetworkDataSourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * Supplies the CommunicationProvider that becomes the first argument to the module's provide
   * method.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<CompositionTrackingConverter> converterProvider;

  public MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CompositionTrackingConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public CompositionTrackingNetworkDataSourceTransformer get() {
    // Both Providers are asked again on every get() call, communication first and then converter,
    // because Java evaluates arguments left to right. Whether the same objects come back each time
    // depends on how those Providers are bound.
    return provideCompositionTrackingDataSourceTransformer(module, communicationProvider.get(), converterProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CompositionTrackingConverter> converterProvider) {
    return new MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory(module, communicationProvider, converterProvider);
  }

  public static CompositionTrackingNetworkDataSourceTransformer provideCompositionTrackingDataSourceTransformer(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      CompositionTrackingConverter converter) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null transformer fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionTrackingDataSourceTransformer(communicationProvider, converter));
  }
}
