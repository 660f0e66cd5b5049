/*
 * Supplies a ConsentConverter to Dagger through the module method named
 * provideConsentHistoryConverter. That method is fed a ConsentLogEntryConverter and a
 * CodeableConceptPlainConverter, each drawn from its own provider. get resolves both providers and
 * then defers to the static helper, which calls the UserProfileModule.ProviderModule and rejects a
 * null result. The provider of the log entry converter can itself be the factory that calls
 * provideConsentLogEntryConverter on the same module type.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory implements Factory<ConsentConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Provider of the log entry converter passed as the first module argument; it is resolved anew
   * on each get.
   */
  private final Provider<ConsentLogEntryConverter> consentLogEntryConverter;

  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter;

  public UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory(UserProfileModule.ProviderModule module, Provider<ConsentLogEntryConverter> consentLogEntryConverter, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter) {
    this.module = module;
    this.consentLogEntryConverter = consentLogEntryConverter;
    this.codeableConceptPlainConverter = codeableConceptPlainConverter;
  }

  @Override
  public ConsentConverter get() {
    // The log entry converter is resolved before the codeable concept converter, since Java
    // evaluates arguments left to right; both must succeed before the module is called.
    return provideConsentHistoryConverter(module, consentLogEntryConverter.get(), codeableConceptPlainConverter.get());
  }

  public static UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory create(UserProfileModule.ProviderModule module, Provider<ConsentLogEntryConverter> consentLogEntryConverter, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter) {
    return new UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory(module, consentLogEntryConverter, codeableConceptPlainConverter);
  }

  public static ConsentConverter provideConsentHistoryConverter(UserProfileModule.ProviderModule instance, ConsentLogEntryConverter consentLogEntryConverter, CodeableConceptPlainConverter codeableConceptPlainConverter) {
    // Argument order must match the module method's signature, log entry converter first;
    // checkNotNullFromProvides then throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConsentHistoryConverter(consentLogEntryConverter, codeableConceptPlainConverter));
  }
}
