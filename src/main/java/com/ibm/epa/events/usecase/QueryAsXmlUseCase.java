/*
 * Forwards an optional time and event-type filter to EventSource.queryAsXml. The returned Single
 * is deferred, so no query runs until the repository's caller subscribes.
 */
package com.ibm.epa.events.usecase;

import com.ibm.epa.client.model.event.EventType;
import com.ibm.epa.events.impl.EventSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.Instant;

public final class QueryAsXmlUseCase {
    private final EventSource eventSource;

    @Inject
    public QueryAsXmlUseCase(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public final Single<String> queryAsXml(Instant timestamp, List<? extends EventType> eventTypes) {
        return this.eventSource.queryAsXml(timestamp, eventTypes);
    }
}
