/*
 * Builds PractitionerConverter instances for a Dagger object graph from seven injected providers,
 * one for each converter the practitioner converter needs. The constructor, or the static create
 * method, only stores the providers. Each call to get pulls one value from every provider and
 * passes all seven to newInstance, which calls the PractitionerConverter constructor, so every get
 * yields a new PractitionerConverter. Whether the collaborating converters are shared between
 * calls depends on what each provider returns, because the factory holds no converter itself.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerConverter_Factory implements Factory<PractitionerConverter> {
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<ContactPointConverter> contactPointConverterProvider;

  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  /**
   * Unlike the other fields, this provider is typed by the generic ModelConverter interface, so
   * whichever MetaDTO-to-Meta converter the graph binds is the one injected here.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds no converter and
   * resolution waits until get.
   */
  public PractitionerConverter_Factory(
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.contactPointConverterProvider = contactPointConverterProvider;
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.qualificationCodeConverterProvider = qualificationCodeConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public PractitionerConverter get() {
    // Java evaluates the arguments left to right, so the providers are called in parameter order;
    // if one throws, the later providers are not called and no converter is built.
    return newInstance(addressConverterProvider.get(), contactPointConverterProvider.get(), humanNameConverterProvider.get(), identifierConverterProvider.get(), metaConverterProvider.get(), qualificationCodeConverterProvider.get(), extensionConverterProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the factories for dependency-free converters in
   * this package, which hand back one shared instance.
   */
  public static PractitionerConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<ContactPointConverter> contactPointConverterProvider,
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<QualificationCodeConverter> qualificationCodeConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new PractitionerConverter_Factory(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, metaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider);
  }

  /**
   * Skips the providers and passes already resolved converters straight to the constructor, in the
   * same order that get uses.
   */
  public static PractitionerConverter newInstance(AddressConverter addressConverter,
      ContactPointConverter contactPointConverter, HumanNameConverter humanNameConverter,
      IdentifierConverter identifierConverter, ModelConverter<MetaDTO, Meta> metaConverter,
      QualificationCodeConverter qualificationCodeConverter, ExtensionConverter extensionConverter) {
    return new PractitionerConverter(addressConverter, contactPointConverter, humanNameConverter, identifierConverter, metaConverter, qualificationCodeConverter, extensionConverter);
  }
}
