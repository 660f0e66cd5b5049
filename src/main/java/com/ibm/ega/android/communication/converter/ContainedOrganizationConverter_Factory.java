/*
 * Supplies ContainedOrganizationConverter objects to Dagger from four converter dependencies:
 * codeable concept, address, contact point and identifier. The factory stores them as Providers.
 * get() resolves them and passes the results to newInstance, which calls the converter's
 * constructor.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainedOrganizationConverter_Factory implements Factory<ContainedOrganizationConverter> {
    private final Provider<AddressConverter> addressConverter;
    private final Provider<CodeableConceptConverter> codeableConceptConverter;
    private final Provider<ContactPointConverter> contactPointConverter;
    private final Provider<IdentifierConverter> identifierConverter;

    /**
     * The constructor order starts with the codeable-concept converter, whereas the fields are
     * listed alphabetically. create, newInstance and get() all follow the constructor order, which
     * must match ContainedOrganizationConverter's constructor.
     */
    public ContainedOrganizationConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverter, Provider<AddressConverter> addressConverter, Provider<ContactPointConverter> contactPointConverter, Provider<IdentifierConverter> identifierConverter) {
        this.codeableConceptConverter = codeableConceptConverter;
        this.addressConverter = addressConverter;
        this.contactPointConverter = contactPointConverter;
        this.identifierConverter = identifierConverter;
    }

    public static ContainedOrganizationConverter_Factory create(Provider<CodeableConceptConverter> codeableConceptConverter, Provider<AddressConverter> addressConverter, Provider<ContactPointConverter> contactPointConverter, Provider<IdentifierConverter> identifierConverter) {
        return new ContainedOrganizationConverter_Factory(codeableConceptConverter, addressConverter, contactPointConverter, identifierConverter);
    }

    public static ContainedOrganizationConverter newInstance(CodeableConceptConverter codeableConceptConverter, AddressConverter addressConverter, ContactPointConverter contactPointConverter, IdentifierConverter identifierConverter) {
        return new ContainedOrganizationConverter(codeableConceptConverter, addressConverter, contactPointConverter, identifierConverter);
    }

    @Override
    public ContainedOrganizationConverter get() {
        // Resolves the four Providers left to right and constructs a new converter per call. An
        // exception from any Provider propagates, and nothing is built.
        return newInstance(this.codeableConceptConverter.get(), this.addressConverter.get(), this.contactPointConverter.get(), this.identifierConverter.get());
    }
}
