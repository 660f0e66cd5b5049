/*
 * Synchronous use case that hands XML to the shared EventSource and returns its parsed events; an
 * EpaException from parsing reaches the caller unchanged.
 */
package com.ibm.epa.events.usecase;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.event.Event;
import com.ibm.epa.events.impl.EventSource;

import java.util.List;

import javax.inject.Inject;

public final class ParseEventsUseCase {
    private final EventSource eventSource;

    @Inject
    public ParseEventsUseCase(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public final List<Event> parseEvents(String xml) throws EpaException {
        return eventSource.parseXml(xml);
    }
}
