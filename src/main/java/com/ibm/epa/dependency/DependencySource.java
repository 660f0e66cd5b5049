package com.ibm.epa.dependency;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ibm.epa.client.model.dependency.Dependency;
import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

/**
 * Loads {@link Dependency dependencies}.
 */
public interface DependencySource {

    /**
     * Loads the {@link Dependency dependencies}.
     *
     * @return a list of {@link Dependency dependencies}
     * @throws JsonProcessingException if the data can't be parsed
     */
    List<Dependency> loadDependencies() throws JsonProcessingException, EpaException;
}
