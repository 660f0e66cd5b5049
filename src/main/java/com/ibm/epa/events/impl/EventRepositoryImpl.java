/*
 * Implements the public event repository by delegating each operation to its use case: parseXml
 * runs synchronously, while the query methods return deferred Singles. The two event queries pass
 * their Single through AuthRetry.retrySingle together with the threadConfig authentication object
 * and the scheduler provider. The signature-statistics query returns the use case's Single as is.
 */
package com.ibm.epa.events.impl;

import com.ibm.epa.AuthRetry;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.event.Event;
import com.ibm.epa.client.model.event.EventRepository;
import com.ibm.epa.client.model.event.EventType;
import com.ibm.epa.client.model.event.SignatureServiceAccess;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.events.usecase.ParseEventsUseCase;
import com.ibm.epa.events.usecase.QueryAsXmlUseCase;
import com.ibm.epa.events.usecase.QueryUseCase;
import com.ibm.epa.events.usecase.SignatureAccessUseCase;

import io.reactivex.Single;

import java.util.List;

import org.threeten.bp.Instant;

public final class EventRepositoryImpl implements EventRepository {
    private final QueryUseCase queryUseCase;
    private final QueryAsXmlUseCase queryAsXmlUseCase;
    private final ParseEventsUseCase parseEventsUseCase;
    private final SignatureAccessUseCase signatureAccessUseCase;
    /**
     * Holds the AuthenticationWithRelogin shared across the component; it is only passed on to
     * AuthRetry.retrySingle.
     */
    private final AuthenticationWithRelogin threadConfig;
    private final SchedulerProvider schedulerProvider;

    public EventRepositoryImpl(QueryUseCase queryUseCase, QueryAsXmlUseCase queryAsXmlUseCase, ParseEventsUseCase parseEventsUseCase, SignatureAccessUseCase signatureAccessUseCase, SchedulerProvider schedulerProvider, AuthenticationWithRelogin threadConfig) {
        this.queryUseCase = queryUseCase;
        this.queryAsXmlUseCase = queryAsXmlUseCase;
        this.parseEventsUseCase = parseEventsUseCase;
        this.signatureAccessUseCase = signatureAccessUseCase;
        this.schedulerProvider = schedulerProvider;
        this.threadConfig = threadConfig;
    }

    @Override
    public List<Event> parseXml(String xml) throws EpaException {
        // Synchronous: parsing runs on the caller's thread, and any EpaException propagates
        // directly rather than through a Single.
        return parseEventsUseCase.parseEvents(xml);
    }

    /**
     * Queries the logged events, optionally filtered by time and event types.
     */
    @Override
    public Single<List<Event>> query(Instant since, List<? extends EventType> types) {
        // The use case's Single is cold here, so AuthRetry wraps it before any query runs.
        return AuthRetry.retrySingle(queryUseCase.query(since, types), threadConfig, schedulerProvider);
    }

    /**
     * Queries the logged events as XML.
     */
    @Override
    public Single<String> queryAsXml(Instant since, List<? extends EventType> types) {
        return AuthRetry.retrySingle(queryAsXmlUseCase.queryAsXml(since, types), threadConfig, schedulerProvider);
    }

    @Override
    public Single<List<SignatureServiceAccess>> querySignatureServiceAccessStatistics(String service, int version, String challenge) {
        // The format argument is fixed to an empty string here, and the challenge is forwarded
        // unchanged as the last argument.
        return this.signatureAccessUseCase.querySignatureAccess(service, version, "", challenge);
    }
}
