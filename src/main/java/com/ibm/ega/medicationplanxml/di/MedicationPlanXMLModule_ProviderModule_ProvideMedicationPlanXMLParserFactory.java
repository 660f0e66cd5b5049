/*
 * Dagger factory for the XML parser: it needs only the ProviderModule, so get() forwards to
 * provideMedicationPlanXMLParser, which calls the module's no-argument method and throws a
 * NullPointerException on a null result.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory
    implements Factory<MedicationPlanXMLParser> {
  private final MedicationPlanXMLModule.ProviderModule module;

  public MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory(
      MedicationPlanXMLModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public MedicationPlanXMLParser get() {
    // Called anew on every get(); nothing is memoised in this factory.
    return provideMedicationPlanXMLParser(module);
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory create(
      MedicationPlanXMLModule.ProviderModule module) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLParserFactory(module);
  }

  public static MedicationPlanXMLParser provideMedicationPlanXMLParser(
      MedicationPlanXMLModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationPlanXMLParser());
  }
}
