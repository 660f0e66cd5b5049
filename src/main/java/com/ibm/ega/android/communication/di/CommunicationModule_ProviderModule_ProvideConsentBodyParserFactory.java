/*
 * Supplies a BodyParser for ConsentDTO to the Dagger graph by asking the module's
 * provideConsentBodyParser for one, passing a Gson instance taken from the injected provider.
 * get() resolves Gson first and then delegates to the static provideConsentBodyParser, which
 * callers outside the graph can also call with their own module and Gson.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.dto.ConsentDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link BodyParser}
 */
public final class CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory implements Factory<BodyParser<ConsentDTO>> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<Gson> gsonProvider;

    public CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory(
            CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public BodyParser<ConsentDTO> get() {
        // Gson is fetched on every call and nothing is cached here, so each get() reaches the
        // module method again.
        return provideConsentBodyParser(module, gsonProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory create(
            CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
        return new CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory(module, gsonProvider);
    }

    public static BodyParser<ConsentDTO> provideConsentBodyParser(
            CommunicationModule.ProviderModule instance, Gson gson) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null parser is never handed out.
        return Preconditions.checkNotNullFromProvides(
                instance.provideConsentBodyParser(gson));
    }
}
