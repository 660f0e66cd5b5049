/*
 * Builds OrganizationConverter objects for Dagger from five converters: address, codeable concept,
 * contact point, identifier and meta. create() keeps the five providers, get() resolves every one
 * on each call and forwards them to newInstance(), and newInstance() calls the
 * OrganizationConverter constructor. The identifier and meta dependencies have their own injected
 * converters in this package, so resolving them can build further converters. No instance is
 * cached, so repeated get() calls give distinct converters.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationConverter_Factory implements Factory<OrganizationConverter> {
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ContactPointConverter> contactPointConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  /**
   * The meta converter needs a content-provider-details converter and a symmetric-key converter of
   * its own, so resolving this provider may build both of them.
   */
  private final Provider<MetaConverter> metaConverterProvider;

  public OrganizationConverter_Factory(Provider<AddressConverter> addressConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.contactPointConverterProvider = contactPointConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public OrganizationConverter get() {
    // Providers are resolved in declaration order, address first and meta last.
    return newInstance(addressConverterProvider.get(), codeableConceptConverterProvider.get(), contactPointConverterProvider.get(), identifierConverterProvider.get(), metaConverterProvider.get());
  }

  /**
   * Returns a new factory per call, as it holds provider state.
   */
  public static OrganizationConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    return new OrganizationConverter_Factory(addressConverterProvider, codeableConceptConverterProvider, contactPointConverterProvider, identifierConverterProvider, metaConverterProvider);
  }

  /**
   * Lets callers construct directly with converters they already hold; the parameter types all
   * differ, so misordering fails to compile.
   */
  public static OrganizationConverter newInstance(AddressConverter addressConverter,
      CodeableConceptConverter codeableConceptConverter,
      ContactPointConverter contactPointConverter, IdentifierConverter identifierConverter,
      MetaConverter metaConverter) {
    return new OrganizationConverter(addressConverter, codeableConceptConverter, contactPointConverter, identifierConverter, metaConverter);
  }
}
