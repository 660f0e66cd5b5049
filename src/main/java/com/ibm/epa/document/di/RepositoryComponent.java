/*
 * Dagger component, singleton-scoped and built from RepositoryModule, whose one entry point hands
 * out a wired DocumentRepository.
 */
package com.ibm.epa.document.di;

import com.ibm.epa.client.model.document.DocumentRepository;

import dagger.Component;

import javax.inject.Singleton;

@Component(
        modules = {
                RepositoryModule.class
        }
)
@Singleton
public interface RepositoryComponent {
    DocumentRepository createDocumentRepository();
}
