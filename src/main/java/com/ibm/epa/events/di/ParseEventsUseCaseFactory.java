/*
 * Creates a new ParseEventsUseCase on every get, wrapping the EventSource its provider returns; in
 * the component that provider is memoized, so every use case built here shares one source.
 */
package com.ibm.epa.events.di;

import com.ibm.epa.events.impl.EventSource;
import com.ibm.epa.events.usecase.ParseEventsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParseEventsUseCaseFactory implements Factory<ParseEventsUseCase> {
    private final EventModule module;
    private final Provider<EventSource> eventSourceProvider;

    public ParseEventsUseCaseFactory(EventModule module, Provider<EventSource> eventSourceProvider) {
        this.module = module;
        this.eventSourceProvider = eventSourceProvider;
    }

    @Override  // javax.inject.Provider
    public ParseEventsUseCase get() {
        // The source is fetched at get time, so constructing the factory never creates the
        // EventSource.
        EventSource eventSource = eventSourceProvider.get();
        return Preconditions.checkNotNull(new ParseEventsUseCase(eventSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
