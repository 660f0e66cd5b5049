/*
 * Provides the ModelConverter from ConditionDTO to ConditionContract by gathering eight converter
 * dependencies and passing them to ProviderModule.provideConditionConverter. Seven of them are
 * resolved eagerly on each get(). The FhirResourceConverter is instead wrapped with
 * DoubleCheck.lazy and handed over unresolved as a Lazy. The module receives the arguments in a
 * fixed order: meta, codeable concept, verification status, reference, FHIR resource, period,
 * extension, evidence. The static create() and provideConditionConverter() mirror the constructor
 * and get(), for callers that hold providers or ready instances.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter;
import com.ibm.ega.android.communication.converter.EvidenceConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.dto.ConditionDTO;
import com.ibm.ega.android.communication.models.items.condition.ConditionContract;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConditionConverterFactory implements Factory<ModelConverter<ConditionDTO, ConditionContract>> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ConditionVerificationStatusConverter> verificationStatusConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * Stored as a Provider, and unlike the others never called directly, because get() turns it into
   * a Lazy instead.
   */
  private final Provider<FhirResourceConverter> fhirResourceConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<EvidenceConverter> evidenceConverterProvider;

  /**
   * The constructor only stores the providers; no dependency is resolved until get() runs.
   */
  public CommunicationModule_ProviderModule_ProvideConditionConverterFactory(
      CommunicationModule.ProviderModule module, Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> verificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    this.module = module;
    this.metaConverterProvider = metaConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.verificationStatusConverterProvider = verificationStatusConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.fhirResourceConverterProvider = fhirResourceConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.evidenceConverterProvider = evidenceConverterProvider;
  }

  @Override
  public ModelConverter<ConditionDTO, ConditionContract> get() {
    // The argument order must match the parameter list of provideConditionConverter, and the eager
    // providers are called left to right before the module method runs. DoubleCheck.lazy does not
    // call fhirResourceConverterProvider until get() is first invoked on the Lazy, then caches
    // that result for later calls on the same Lazy. A fresh Lazy is made on each get() here, so
    // separate condition converters do not share that cache. If the condition converter never
    // calls get() on the Lazy, no FhirResourceConverter is built.
    return provideConditionConverter(module, metaConverterProvider.get(), codeableConceptConverterProvider.get(), verificationStatusConverterProvider.get(), referenceConverterProvider.get(), DoubleCheck.lazy(fhirResourceConverterProvider), periodConverterProvider.get(), extensionConverterProvider.get(), evidenceConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConditionConverterFactory create(
      CommunicationModule.ProviderModule module, Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> verificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideConditionConverterFactory(module, metaConverterProvider, codeableConceptConverterProvider, verificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider);
  }

  /**
   * Takes the FHIR resource converter as Lazy<FhirResourceConverter>, so direct callers must
   * supply a Lazy rather than an instance; wrapping a provider with DoubleCheck.lazy is one way to
   * do that. A null result from the module triggers NullPointerException.
   */
  public static ModelConverter<ConditionDTO, ConditionContract> provideConditionConverter(
      CommunicationModule.ProviderModule instance, MetaConverter metaConverter,
      CodeableConceptConverter codeableConceptConverter,
      ConditionVerificationStatusConverter verificationStatusConverter,
      ReferenceConverter referenceConverter, Lazy<FhirResourceConverter> fhirResourceConverter,
      PeriodConverter periodConverter, ExtensionConverter extensionConverter,
      EvidenceConverter evidenceConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideConditionConverter(metaConverter, codeableConceptConverter, verificationStatusConverter, referenceConverter, fhirResourceConverter, periodConverter, extensionConverter, evidenceConverter));
  }
}
