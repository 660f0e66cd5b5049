/*
 * Assembles the converter from MetaDTO to Meta out of two collaborators: a
 * ContentProviderDetailsConverter and the converter from SecurityDTO to SymmetricKey. The
 * constructor keeps a Provider for each. get resolves the content-provider converter first, then
 * the security converter, and the static method passes both to
 * ProviderModule.provideMetaConverter. A null from the module raises a NullPointerException, so
 * the returned converter is never null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ProviderModule module;

  private final Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * Its type, ModelConverter<SecurityDTO, SymmetricKey>, is the same type that
   * ProvideSecurityModelConverterFactory produces, so the two factories can be chained.
   */
  private final Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider;

  public CommunicationModule_ProviderModule_ProvideMetaConverterFactory(ProviderModule module,
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    this.module = module;
    this.contentProviderDetailsConverterProvider = contentProviderDetailsConverterProvider;
    this.securityModelConverterProvider = securityModelConverterProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // Both providers are queried on every call and no result is cached, so repeated calls invoke
    // the module again each time.
    return provideMetaConverter(module, contentProviderDetailsConverterProvider.get(), securityModelConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideMetaConverterFactory create(
      ProviderModule module,
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideMetaConverterFactory(module, contentProviderDetailsConverterProvider, securityModelConverterProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      ProviderModule instance,
      ContentProviderDetailsConverter contentProviderDetailsConverter,
      ModelConverter<SecurityDTO, SymmetricKey> securityModelConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(contentProviderDetailsConverter, securityModelConverter));
  }
}
