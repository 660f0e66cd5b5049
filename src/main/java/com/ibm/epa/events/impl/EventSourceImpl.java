/*
 * Adapts the EventApi to RxJava. Each query converts its arguments into the API's plain forms,
 * calls the API inside Single.fromCallable, and turns string results into model objects with the
 * JsonConverter. Because the work sits in a Callable, nothing touches the API until subscription,
 * and a thrown EpaException or JsonProcessingException reaches subscribers as an error.
 */
package com.ibm.epa.events.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.event.Event;
import com.ibm.epa.client.model.event.EventType;
import com.ibm.epa.client.model.event.SignatureServiceAccess;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.events.EventApi;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import org.threeten.bp.Instant;

public final class EventSourceImpl implements EventSource {
    private final EventApi api;
    private final JsonConverter mapper;

    @Inject
    public EventSourceImpl(EventApi api, JsonConverter mapper) {
        this.api = api;
        this.mapper = mapper;
    }

    /**
     * Static accessors let the anonymous Callables below read the fields through the enclosing
     * instance.
     */
    public static final EventApi getApi(EventSourceImpl source) {
        return source.api;
    }

    public static final JsonConverter getMapper(EventSourceImpl source) {
        return source.mapper;
    }

    @Override
    public List<Event> parseXml(String xml) throws EpaException {
        // The whole string list from the API goes to fromJsonList with Event.class as target.
        return this.mapper.fromJsonList(this.api.parseXml(xml), Event.class);
    }

    @Override
    public Single<List<Event>> query(Instant time, List<? extends EventType> types) {
        return Single.fromCallable(new Callable<List<Event>>() {
            @Override
            public final List<Event> call() throws EpaException {
                JsonConverter converter = getMapper(EventSourceImpl.this);
                EventApi eventApi = getApi(EventSourceImpl.this);
                ArrayList<String> typeNames = null;
                // the API expects epoch milliseconds and the types as strings
                Long timeMillis = time != null ? Long.valueOf(time.toEpochMilli()) : null;
                // A null types list is passed on as null, not as an empty list, and a null time
                // gives a null millisecond value; an Instant one second after the epoch becomes
                // 1000.
                if (types != null) {
                    // collectionSizeOrDefault returns the size of any Collection, so the list is
                    // sized exactly; the 10 applies only to non-collection iterables.
                    typeNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
                    for (EventType type : types) {
                        typeNames.add(type.toString());
                    }
                }

                return converter.fromJsonList(eventApi.queryEvents(timeMillis, typeNames), Event.class);
            }
        });
    }

    @Override
    public Single<String> queryAsXml(Instant time, List<? extends EventType> types) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public final String call() throws EpaException {
                EventApi eventApi = getApi(EventSourceImpl.this);
                ArrayList<String> typeNames = null;
                // the API expects epoch milliseconds and the types as strings
                Long timeMillis = time != null ? Long.valueOf(time.toEpochMilli()) : null;
                if (types != null) {
                    typeNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
                    for (EventType type : types) {
                        typeNames.add(type.toString());
                    }
                }

                // Unlike query, the XML string is returned without conversion.
                return eventApi.queryEventsAsXml(timeMillis, typeNames);
            }
        });
    }

    @Override
    public Single<List<SignatureServiceAccess>> fetchSignatureServiceAccess(String name, int version, String format, String challenge) {
        return Single.fromCallable(new Callable() {
            @Override
            public Object call() throws JsonProcessingException, EpaException {
                // All four arguments are forwarded unchanged, and the result is mapped with toList
                // rather than fromJsonList.
                return getMapper(EventSourceImpl.this).toList(getApi(EventSourceImpl.this).querySignatureServiceAccessStatistics(name, version, format, challenge), SignatureServiceAccess.class);
            }
        });
    }
}
