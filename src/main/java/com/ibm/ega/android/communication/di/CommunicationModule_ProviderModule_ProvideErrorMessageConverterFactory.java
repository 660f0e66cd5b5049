/*
 * Supplies a ModelConverter that maps ErrorMessageDTO to ErrorMessage, obtained from the module's
 * no-argument provideErrorMessageConverter. get() and the static helper follow one path: call the
 * module, then check the result for null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * See {@link ModelConverter}
 */
public final class CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory implements Factory<ModelConverter<ErrorMessageDTO, ErrorMessage>> {
    private final CommunicationModule.ProviderModule module;

    public CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory(
            CommunicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public ModelConverter<ErrorMessageDTO, ErrorMessage> get() {
        // No dependencies are resolved; the module alone decides which converter comes back.
        return provideErrorMessageConverter(module);
    }

    public static CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory create(
            CommunicationModule.ProviderModule module) {
        return new CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory(module);
    }

    public static ModelConverter<ErrorMessageDTO, ErrorMessage> provideErrorMessageConverter(
            CommunicationModule.ProviderModule instance) {
        // Throws a NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideErrorMessageConverter());
    }
}
