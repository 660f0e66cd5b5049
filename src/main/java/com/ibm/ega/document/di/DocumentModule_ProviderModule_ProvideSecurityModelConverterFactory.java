/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey for dependency injection. get
 * resolves a CommunicationProvider on each call and passes it, together with the held
 * ProviderModule, to the static provideSecurityModelConverter. That method delegates to the
 * module's method of the same name and rejects a null result.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final DocumentModule.ProviderModule providerModule;
  private final javax.inject.Provider<CommunicationProvider> communicationProvider;

  public DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory(
      DocumentModule.ProviderModule providerModule,
      javax.inject.Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // The CommunicationProvider is fetched here rather than in the constructor, so each get uses
    // whatever instance the bound provider returns at that moment.
    return provideSecurityModelConverter(providerModule, communicationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      DocumentModule.ProviderModule providerModule,
      javax.inject.Provider<CommunicationProvider> communicationProvider) {
    return new DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory(providerModule, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      DocumentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null converter never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
