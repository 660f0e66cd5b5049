/*
 * Builds MetaConverter objects for Dagger from a content-provider-details converter and a
 * SecurityDTO to SymmetricKey converter. get() resolves both providers on every call and forwards
 * them to newInstance(), which calls the MetaConverter constructor. No instance is cached.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaConverter_Factory implements Factory<MetaConverter> {
  private final Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * Declared through the generic ModelConverter interface, so any binding the graph provides for
   * ModelConverter of SecurityDTO to SymmetricKey is used here.
   */
  private final Provider<ModelConverter<SecurityDTO, SymmetricKey>> symmetricKeyConverterProvider;

  public MetaConverter_Factory(
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> symmetricKeyConverterProvider) {
    this.contentProviderDetailsConverterProvider = contentProviderDetailsConverterProvider;
    this.symmetricKeyConverterProvider = symmetricKeyConverterProvider;
  }

  @Override
  public MetaConverter get() {
    // The content-provider-details converter is resolved first, then the symmetric-key converter.
    return newInstance(contentProviderDetailsConverterProvider.get(), symmetricKeyConverterProvider.get());
  }

  public static MetaConverter_Factory create(
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> symmetricKeyConverterProvider) {
    return new MetaConverter_Factory(contentProviderDetailsConverterProvider, symmetricKeyConverterProvider);
  }

  /**
   * Accepts the two converters directly, bypassing providers.
   */
  public static MetaConverter newInstance(
      ContentProviderDetailsConverter contentProviderDetailsConverter,
      ModelConverter<SecurityDTO, SymmetricKey> symmetricKeyConverter) {
    return new MetaConverter(contentProviderDetailsConverter, symmetricKeyConverter);
  }
}
