/*
 * Dagger factory that builds the CardAuthenticationApi as an AuthRepositoryImpl over the card
 * session, Base64 and hex helpers, and configuration storage.
 */
package com.ibm.epa.b.a.di;

import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.util.Base64Decoder;
import com.ibm.epa.auth.CardSession;
import com.ibm.epa.auth.impl.AuthRepositoryImpl;
import com.ibm.epa.auth.impl.CardAuthenticationApi;
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSessionManagerFactory implements Factory<CardAuthenticationApi> {
  private final AppModule module;

  private final Provider<CardSession> cardSessionProvider;

  private final Provider<Base64Decoder> base64DecoderProvider;

  private final Provider<HexUtil> hexUtilProvider;

  private final Provider<ConfigurationStorageService> configStorageProvider;

  /**
   * Providers are stored, not resolved, so initialize only needs them assigned before this
   * constructor runs, not ready to produce values.
   */
  public ProvideSessionManagerFactory(AppModule module,
      Provider<CardSession> cardSessionProvider, Provider<Base64Decoder> base64DecoderProvider,
      Provider<HexUtil> hexUtilProvider, Provider<ConfigurationStorageService> configStorageProvider) {
    this.module = module;
    this.cardSessionProvider = cardSessionProvider;
    this.base64DecoderProvider = base64DecoderProvider;
    this.hexUtilProvider = hexUtilProvider;
    this.configStorageProvider = configStorageProvider;
  }

  @Override
  public CardAuthenticationApi get() {
    // Pulls each of its four dependencies and builds a new AuthRepositoryImpl on every call;
    // sharing one instance across the graph relies on DaggerAppComponent wrapping this factory in
    // DoubleCheck, without which the submit-response wrapper and the authenticator would hold
    // different repositories.
    return Preconditions.checkNotNull(new AuthRepositoryImpl(cardSessionProvider.get(), base64DecoderProvider.get(), hexUtilProvider.get(), configStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
