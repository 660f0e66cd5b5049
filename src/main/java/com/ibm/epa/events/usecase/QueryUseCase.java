/*
 * Forwards the time and type filter to EventSource.query and returns its Single of parsed events
 * unchanged; the repository wraps that Single with AuthRetry before anyone subscribes.
 */
package com.ibm.epa.events.usecase;

import com.ibm.epa.client.model.event.Event;
import com.ibm.epa.client.model.event.EventType;
import com.ibm.epa.events.impl.EventSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.Instant;

public final class QueryUseCase {
    private final EventSource eventSource;

    @Inject
    public QueryUseCase(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public final Single<List<Event>> query(Instant timestamp, List<? extends EventType> eventTypes) {
        return this.eventSource.query(timestamp, eventTypes);
    }
}
