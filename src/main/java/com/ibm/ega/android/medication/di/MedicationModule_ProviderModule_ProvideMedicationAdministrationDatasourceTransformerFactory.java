/*
 * Builds a MedicationAdministrationNetworkDatasourceTransformer from a CommunicationProvider and a
 * MedicationAdministrationConverter by delegating to MedicationModule.ProviderModule. The factory
 * keeps the module and two Providers. Its get() method resolves both Providers and calls the
 * static provide method, which rejects a null result. Unlike the composition-wrapper transformer
 * factory, this one also needs the CommunicationProvider.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory implements Factory<MedicationAdministrationNetworkDatasourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * Resolved on each get() call; it becomes the first argument to the module method.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the converter that becomes the module method's second argument.
   */
  private final Provider<MedicationAdministrationConverter> converterProvider;

  public MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationAdministrationConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MedicationAdministrationNetworkDatasourceTransformer get() {
    // Queries the communication Provider before the converter one, following Java's left-to-right
    // argument evaluation. A failure in the first prevents the second from being asked.
    return provideMedicationAdministrationDatasourceTransformer(module, communicationProvider.get(), converterProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationAdministrationConverter> converterProvider) {
    // Parameter order matches the constructor and the module method.
    return new MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory(module, communicationProvider, converterProvider);
  }

  public static MedicationAdministrationNetworkDatasourceTransformer provideMedicationAdministrationDatasourceTransformer(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      MedicationAdministrationConverter converter) {
    // Throws a NullPointerException if the module returns a null transformer.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationAdministrationDatasourceTransformer(communicationProvider, converter));
  }
}
