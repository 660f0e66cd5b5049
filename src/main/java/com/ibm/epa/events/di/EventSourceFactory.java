/*
 * Builds an EventSourceImpl from the current EventApi and JsonConverter providers on each get. The
 * component wraps this factory in DoubleCheck, so within one component it runs only once.
 */
package com.ibm.epa.events.di;

import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.events.EventApi;
import com.ibm.epa.events.impl.EventSource;
import com.ibm.epa.events.impl.EventSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventSourceFactory implements Factory<EventSource> {
    private final EventModule module;
    private final Provider<EventApi> eventApiProvider;
    private final Provider<JsonConverter> jsonMapperProvider;

    public EventSourceFactory(EventModule module, Provider<EventApi> apiProvider, Provider<JsonConverter> mapperProvider) {
        this.module = module;
        this.eventApiProvider = apiProvider;
        this.jsonMapperProvider = mapperProvider;
    }

    @Override  // javax.inject.Provider
    public EventSource get() {
        EventApi api = eventApiProvider.get();
        JsonConverter mapper = jsonMapperProvider.get();
        // A freshly constructed object is never null, so this check always passes; it only keeps
        // the non-null provides contract.
        return Preconditions.checkNotNull(new EventSourceImpl(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
