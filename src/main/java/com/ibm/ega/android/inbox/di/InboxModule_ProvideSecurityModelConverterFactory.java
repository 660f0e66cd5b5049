/*
 * Produces the ModelConverter typed on SecurityDTO and SymmetricKey by passing a
 * CommunicationProvider to InboxModule.provideSecurityModelConverter(). Each get() fetches the
 * communication provider and calls the module again; DaggerInboxComponent memoizes the result and
 * feeds it into MetaConverter.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final InboxModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public InboxModule_ProvideSecurityModelConverterFactory(InboxModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // In DaggerInboxComponent, resolving communicationProvider can trigger creation of the
    // CommunicationProvider if it has not been built yet, so the first get() may do more work than
    // later ones.
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static InboxModule_ProvideSecurityModelConverterFactory create(InboxModule module, Provider<CommunicationProvider> communicationProvider) {
    return new InboxModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(InboxModule module,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideSecurityModelConverter(communicationProvider));
  }
}
