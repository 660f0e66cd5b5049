/*
 * Supplies ContainedPractitionerConverter objects to Dagger from five converter dependencies:
 * address, contact point, identifier, human name and qualification code. They are stored as
 * Providers and resolved only when get() runs, which then hands them through newInstance to the
 * converter's constructor.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainedPractitionerConverter_Factory implements Factory<ContainedPractitionerConverter> {
    private final Provider<AddressConverter> addressConverter;
    private final Provider<ContactPointConverter> contactPointConverter;
    private final Provider<HumanNameConverter> humanNameConverter;
    private final Provider<IdentifierConverter> identifierConverter;
    private final Provider<QualificationCodeConverter> qualificationCodeConverter;

    /**
     * Identifier precedes human name in this parameter order, which is not the alphabetical field
     * order. create, newInstance and get() must keep this sequence to line up with the converter's
     * constructor.
     */
    public ContainedPractitionerConverter_Factory(Provider<AddressConverter> addressConverter, Provider<ContactPointConverter> contactPointConverter, Provider<IdentifierConverter> identifierConverter, Provider<HumanNameConverter> humanNameConverter, Provider<QualificationCodeConverter> qualificationCodeConverter) {
        this.addressConverter = addressConverter;
        this.contactPointConverter = contactPointConverter;
        this.identifierConverter = identifierConverter;
        this.humanNameConverter = humanNameConverter;
        this.qualificationCodeConverter = qualificationCodeConverter;
    }

    public static ContainedPractitionerConverter_Factory create(Provider<AddressConverter> addressConverter, Provider<ContactPointConverter> contactPointConverter, Provider<IdentifierConverter> identifierConverter, Provider<HumanNameConverter> humanNameConverter, Provider<QualificationCodeConverter> qualificationCodeConverter) {
        return new ContainedPractitionerConverter_Factory(addressConverter, contactPointConverter, identifierConverter, humanNameConverter, qualificationCodeConverter);
    }

    public static ContainedPractitionerConverter newInstance(AddressConverter addressConverter, ContactPointConverter contactPointConverter, IdentifierConverter identifierConverter, HumanNameConverter humanNameConverter, QualificationCodeConverter qualificationCodeConverter) {
        return new ContainedPractitionerConverter(addressConverter, contactPointConverter, identifierConverter, humanNameConverter, qualificationCodeConverter);
    }

    @Override
    public ContainedPractitionerConverter get() {
        // Each call queries all five Providers in constructor order and returns a newly
        // constructed converter. Whether the underlying dependencies are shared between calls
        // depends on their own bindings, not on this factory.
        return newInstance(this.addressConverter.get(), this.contactPointConverter.get(), this.identifierConverter.get(), this.humanNameConverter.get(), this.qualificationCodeConverter.get());
    }
}
