/*
 * Supplies the outer DocumentStore binding. Each get() builds a new DocumentStoreImpl from the
 * document API and JSON converter that the two providers hand out at that moment, and the
 * component wraps this factory in DoubleCheck so this happens once per component.
 */
package com.ibm.epa.document.di;

import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.document.store.DocumentStore;
import com.ibm.epa.document.store.DocumentStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the DocumentStore binding from the document API and JsonConverter providers.
 */
public final class DocumentStoreFactory implements Factory {
    private final RepositoryModule module;

    private final Provider<com.ibm.epa.storage.DocumentStore> apiProvider;

    private final Provider<JsonConverter> mapperProvider;

    public DocumentStoreFactory(RepositoryModule module, Provider<com.ibm.epa.storage.DocumentStore> apiProvider, Provider<JsonConverter> mapperProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        // The not-null guard never fires, because a new expression can't yield null. Both
        // providers are asked again on every call, so a store gets whatever instances they return
        // then.
        return (DocumentStore) Preconditions.checkNotNull(new DocumentStoreImpl(apiProvider.get(), mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
