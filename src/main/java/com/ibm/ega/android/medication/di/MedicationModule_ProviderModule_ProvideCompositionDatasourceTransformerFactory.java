/*
 * Obtains a CompositionNetworkDatasourceTransformer from
 * MedicationModule.ProviderModule.provideCompositionDatasourceTransformer(), which takes a
 * CommunicationProvider and a CompositionConverter. Both are held as providers and resolved only
 * when get() runs, in that order, and the module's result must not be null. The static helper does
 * the same with ready objects, and create() builds a new factory around the supplied module and
 * providers.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.CompositionConverter;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory implements Factory<CompositionNetworkDatasourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * Resolved on each get() call, before the converter.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the converter handed to the module method as its second argument.
   */
  private final Provider<CompositionConverter> converter;

  public MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CompositionConverter> converter) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.converter = converter;
  }

  @Override
  public CompositionNetworkDatasourceTransformer get() {
    // If the module returns null, a NullPointerException with this message is thrown. If a
    // provider throws, the module method is never called.
    return Preconditions.checkNotNull(
        module.provideCompositionDatasourceTransformer(communicationProvider.get(), converter.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CompositionConverter> converter) {
    return new MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory(module, communicationProvider, converter);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideCompositionDatasourceTransformer(CommunicationProvider, CompositionConverter)}.
   */
  public static CompositionNetworkDatasourceTransformer provideCompositionDatasourceTransformer(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider, CompositionConverter converter) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionDatasourceTransformer(communicationProvider, converter));
  }
}
