/*
 * Loads the dependency list by reading raw text from a CardSource and parsing it as JSON into
 * Dependency objects.
 */
package com.ibm.epa.dependency;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ibm.epa.card.session.CardSource;
import com.ibm.epa.client.model.dependency.Dependency;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.concurrency.json.JsonConverter;

import java.util.List;

import javax.inject.Inject;

public final class DependencyRepository implements DependencySource {

    private final CardSource cardSource;
    private final JsonConverter converter;

    @Inject
    public DependencyRepository(final CardSource cardSource, final JsonConverter converter) {
        this.cardSource = cardSource;
        this.converter = converter;
    }

    @Override
    public List<Dependency> loadDependencies() throws JsonProcessingException, EpaException {
        // Nothing is cached: each call reads the source again. Parse failures surface as
        // JsonProcessingException and source failures as EpaException.
        return this.converter.toList(this.cardSource.getCppDependencies(), Dependency.class);
    }
}
