/*
 * Supplies AllergyIntoleranceConverter objects to Dagger from four converter dependencies held as
 * Providers. get() resolves them and hands them to newInstance, which calls the converter's
 * constructor. Every get() call builds a separate converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllergyIntoleranceConverter_Factory implements Factory<AllergyIntoleranceConverter> {
    private final Provider<CodeableConceptConverter> codeableConceptConverter;
    private final Provider<ExtensionConverter> extensionConverter;
    private final Provider<ReactionConverter> reactionConverter;
    private final Provider<ReferenceConverter> referenceConverter;

    /**
     * The constructor order is codeable concept, reference, extension, reaction, which differs
     * from the field order. create, newInstance and get() all follow the constructor order.
     */
    public AllergyIntoleranceConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverter, Provider<ReferenceConverter> referenceConverter, Provider<ExtensionConverter> extensionConverter, Provider<ReactionConverter> reactionConverter) {
        this.codeableConceptConverter = codeableConceptConverter;
        this.referenceConverter = referenceConverter;
        this.extensionConverter = extensionConverter;
        this.reactionConverter = reactionConverter;
    }

    public static AllergyIntoleranceConverter_Factory create(Provider<CodeableConceptConverter> codeableConceptConverter, Provider<ReferenceConverter> referenceConverter, Provider<ExtensionConverter> extensionConverter, Provider<ReactionConverter> reactionConverter) {
        return new AllergyIntoleranceConverter_Factory(codeableConceptConverter, referenceConverter, extensionConverter, reactionConverter);
    }

    public static AllergyIntoleranceConverter newInstance(CodeableConceptConverter codeableConceptConverter, ReferenceConverter referenceConverter, ExtensionConverter extensionConverter, ReactionConverter reactionConverter) {
        return new AllergyIntoleranceConverter(codeableConceptConverter, referenceConverter, extensionConverter, reactionConverter);
    }

    @Override
    public AllergyIntoleranceConverter get() {
        // The four Providers are queried in constructor order before the converter is built. An
        // exception from any of them stops construction and propagates to the caller.
        return newInstance(this.codeableConceptConverter.get(), this.referenceConverter.get(), this.extensionConverter.get(), this.reactionConverter.get());
    }
}
