/*
 * Supplies ActivityDefinitionPlainConverter objects to Dagger, built from six plain-converter
 * dependencies. The constructor stores the Providers. get() resolves them and passes the values
 * through newInstance to the converter's constructor. No dependency is looked up until get() is
 * called, and each call produces a separate converter.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDefinitionPlainConverter_Factory implements Factory<ActivityDefinitionPlainConverter> {
    /**
     * The fields are declared alphabetically. The constructor, create, newInstance and get() all
     * use a different shared order that starts with the extension converter and ends with the
     * repeat converter, and that order must match the converter's own constructor.
     */
    private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter;
    private final Provider<CodingPlainConverter> codingPlainConverter;
    private final Provider<ExtensionPlainConverter> extensionPlainConverter;
    private final Provider<QuantityPlainConverter> quantityPlainConverter;
    private final Provider<RangePlainConverter> rangePlainConverter;
    private final Provider<RepeatPlainConverter> repeatPlainConverter;

    public ActivityDefinitionPlainConverter_Factory(Provider<ExtensionPlainConverter> extensionPlainConverter, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter, Provider<CodingPlainConverter> codingPlainConverter, Provider<QuantityPlainConverter> quantityPlainConverter, Provider<RangePlainConverter> rangePlainConverter, Provider<RepeatPlainConverter> repeatPlainConverter) {
        this.extensionPlainConverter = extensionPlainConverter;
        this.codeableConceptPlainConverter = codeableConceptPlainConverter;
        this.codingPlainConverter = codingPlainConverter;
        this.quantityPlainConverter = quantityPlainConverter;
        this.rangePlainConverter = rangePlainConverter;
        this.repeatPlainConverter = repeatPlainConverter;
    }

    /**
     * Returns a new factory on every call. This differs from the factories of converters with no
     * dependencies, which hand out one shared instance.
     */
    public static ActivityDefinitionPlainConverter_Factory create(Provider<ExtensionPlainConverter> extensionPlainConverter, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter, Provider<CodingPlainConverter> codingPlainConverter, Provider<QuantityPlainConverter> quantityPlainConverter, Provider<RangePlainConverter> rangePlainConverter, Provider<RepeatPlainConverter> repeatPlainConverter) {
        return new ActivityDefinitionPlainConverter_Factory(extensionPlainConverter, codeableConceptPlainConverter, codingPlainConverter, quantityPlainConverter, rangePlainConverter, repeatPlainConverter);
    }

    /**
     * Builds the converter directly from concrete dependencies, bypassing the Providers.
     */
    public static ActivityDefinitionPlainConverter newInstance(ExtensionPlainConverter extensionPlainConverter, CodeableConceptPlainConverter codeableConceptPlainConverter, CodingPlainConverter codingPlainConverter, QuantityPlainConverter quantityPlainConverter, RangePlainConverter rangePlainConverter, RepeatPlainConverter repeatPlainConverter) {
        return new ActivityDefinitionPlainConverter(extensionPlainConverter, codeableConceptPlainConverter, codingPlainConverter, quantityPlainConverter, rangePlainConverter, repeatPlainConverter);
    }

    @Override
    public ActivityDefinitionPlainConverter get() {
        // Resolves the six Providers in parameter order and then constructs a fresh converter.
        // Each parameter has a distinct type, so passing the values in a different order would
        // fail to compile rather than silently mix them up.
        return newInstance(this.extensionPlainConverter.get(), this.codeableConceptPlainConverter.get(), this.codingPlainConverter.get(), this.quantityPlainConverter.get(), this.rangePlainConverter.get(), this.repeatPlainConverter.get());
    }
}
