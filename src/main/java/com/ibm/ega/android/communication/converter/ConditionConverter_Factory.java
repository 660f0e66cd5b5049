/*
 * Supplies ConditionConverter objects to Dagger from eight converter dependencies. Seven of them
 * are resolved eagerly in get(). The FhirResourceConverter is instead wrapped in a Lazy, so the
 * converter receives a handle that produces it only when first used. The constructor, create and
 * newInstance share one parameter order, which starts with the meta converter and ends with the
 * evidence converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConditionConverter_Factory implements Factory<ConditionConverter> {
    private final Provider<CodeableConceptConverter> codeableConceptConverter;
    private final Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverter;
    private final Provider<EvidenceConverter> evidenceConverter;
    private final Provider<ExtensionConverter> extensionConverter;
    /**
     * This Provider is never called directly by get(). It is handed to DoubleCheck.lazy, so
     * resolution waits until the ConditionConverter first asks the Lazy for its value.
     */
    private final Provider<FhirResourceConverter> fhirResourceConverter;
    private final Provider<MetaConverter> metaConverter;
    private final Provider<PeriodConverter> periodConverter;
    private final Provider<ReferenceConverter> referenceConverter;

    /**
     * The parameter order here differs from the field order and must match ConditionConverter's
     * constructor, because newInstance forwards the values in this exact sequence.
     */
    public ConditionConverter_Factory(Provider<MetaConverter> metaConverter, Provider<CodeableConceptConverter> codeableConceptConverter, Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverter, Provider<ReferenceConverter> referenceConverter, Provider<FhirResourceConverter> fhirResourceConverter, Provider<PeriodConverter> periodConverter, Provider<ExtensionConverter> extensionConverter, Provider<EvidenceConverter> evidenceConverter) {
        this.metaConverter = metaConverter;
        this.codeableConceptConverter = codeableConceptConverter;
        this.conditionVerificationStatusConverter = conditionVerificationStatusConverter;
        this.referenceConverter = referenceConverter;
        this.fhirResourceConverter = fhirResourceConverter;
        this.periodConverter = periodConverter;
        this.extensionConverter = extensionConverter;
        this.evidenceConverter = evidenceConverter;
    }

    public static ConditionConverter_Factory create(Provider<MetaConverter> metaConverter, Provider<CodeableConceptConverter> codeableConceptConverter, Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverter, Provider<ReferenceConverter> referenceConverter, Provider<FhirResourceConverter> fhirResourceConverter, Provider<PeriodConverter> periodConverter, Provider<ExtensionConverter> extensionConverter, Provider<EvidenceConverter> evidenceConverter) {
        return new ConditionConverter_Factory(metaConverter, codeableConceptConverter, conditionVerificationStatusConverter, referenceConverter, fhirResourceConverter, periodConverter, extensionConverter, evidenceConverter);
    }

    /**
     * Takes a Lazy for the FhirResourceConverter rather than a ready instance. A caller building
     * the converter by hand must supply a Lazy, not the converter itself.
     */
    public static ConditionConverter newInstance(MetaConverter metaConverter, CodeableConceptConverter codeableConceptConverter, ConditionVerificationStatusConverter conditionVerificationStatusConverter, ReferenceConverter referenceConverter, Lazy<FhirResourceConverter> fhirResourceConverter, PeriodConverter periodConverter, ExtensionConverter extensionConverter, EvidenceConverter evidenceConverter) {
        return new ConditionConverter(metaConverter, codeableConceptConverter, conditionVerificationStatusConverter, referenceConverter, fhirResourceConverter, periodConverter, extensionConverter, evidenceConverter);
    }

    @Override
    public ConditionConverter get() {
        // DoubleCheck.lazy builds a new Lazy on each get() call. That Lazy calls the
        // FhirResourceConverter Provider at most once, the first time it is read, and then caches
        // the result under double-checked locking. Different ConditionConverter instances
        // therefore hold separate Lazy handles.
        return newInstance(this.metaConverter.get(), this.codeableConceptConverter.get(), this.conditionVerificationStatusConverter.get(), this.referenceConverter.get(), DoubleCheck.lazy(this.fhirResourceConverter), this.periodConverter.get(), this.extensionConverter.get(), this.evidenceConverter.get());
    }
}
