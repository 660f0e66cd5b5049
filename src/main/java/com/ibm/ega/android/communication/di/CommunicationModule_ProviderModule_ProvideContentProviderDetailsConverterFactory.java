/*
 * Provides a ModelConverter from ContentProviderDetailsDTO to ContentProviderDetails, obtained
 * from the module without any other dependency. get() simply forwards to the static
 * provideContentProviderDetailsConverter, which calls the module's no-argument method and rejects
 * a null result.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.ContentProviderDetails;
import com.ibm.ega.android.communication.models.meta.ContentProviderDetailsDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * See {@link ModelConverter}
 */
public final class CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory implements Factory<ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails>> {
    /**
     * The only state held. get() relies on it being set through the constructor or create.
     */
    private final CommunicationModule.ProviderModule module;

    public CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory(
            CommunicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> get() {
        // No caching happens here, so every call reaches the module method again.
        return provideContentProviderDetailsConverter(module);
    }

    public static CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory create(
            CommunicationModule.ProviderModule module) {
        return new CommunicationModule_ProviderModule_ProvideContentProviderDetailsConverterFactory(module);
    }

    public static ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> provideContentProviderDetailsConverter(
            CommunicationModule.ProviderModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if the converter is null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideContentProviderDetailsConverter());
    }
}
