/*
 * Builds CompositionConverter instances from eight converter dependencies. Seven are imported from
 * the communication converter package, and one, SectionConverter, comes from this package. The
 * factory holds only Providers, and each get() resolves all eight once and passes them in a fixed
 * order to newInstance, which calls the CompositionConverter constructor. The parameter order must
 * match that constructor exactly. Because every parameter has a distinct type, a mismatch fails to
 * compile rather than silently swapping converters.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionConverter_Factory implements Factory<CompositionConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<FhirResourceConverter> fhirResourceConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * SectionConverter is the only dependency typed from this package, so the graph must be able to
   * resolve it from here for this factory to work.
   */
  private final Provider<SectionConverter> sectionConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  /**
   * Stores the Providers without calling them, so building the factory does not yet construct any
   * converter.
   */
  public CompositionConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<SectionConverter> sectionConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.fhirResourceConverterProvider = fhirResourceConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.sectionConverterProvider = sectionConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public CompositionConverter get() {
    // Each call produces a new CompositionConverter. The eight Providers are queried left to
    // right, codeable concept first and server flag last, so a Provider that builds its object on
    // demand does so in that order.
    return newInstance(codeableConceptConverterProvider.get(), extensionConverterProvider.get(), fhirResourceConverterProvider.get(), identifierConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get(), sectionConverterProvider.get(), serverFlagConverterProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared holders used by the no-argument
   * factories in this package.
   */
  public static CompositionConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<SectionConverter> sectionConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new CompositionConverter_Factory(codeableConceptConverterProvider, extensionConverterProvider, fhirResourceConverterProvider, identifierConverterProvider, metaConverterProvider, referenceConverterProvider, sectionConverterProvider, serverFlagConverterProvider);
  }

  public static CompositionConverter newInstance(
      CodeableConceptConverter codeableConceptConverter, ExtensionConverter extensionConverter,
      FhirResourceConverter fhirResourceConverter, IdentifierConverter identifierConverter,
      MetaConverter metaConverter, ReferenceConverter referenceConverter,
      SectionConverter sectionConverter, ServerFlagConverter serverFlagConverter) {
    // Arguments pass through unchanged and unchecked, so a null from any Provider reaches the
    // CompositionConverter constructor as is.
    return new CompositionConverter(codeableConceptConverter, extensionConverter, fhirResourceConverter, identifierConverter, metaConverter, referenceConverter, sectionConverter, serverFlagConverter);
  }
}
