/*
 * Abstraction over the event backend used by all four use cases: three operations return deferred
 * RxJava Singles, while parseXml works synchronously and throws EpaException directly.
 */
package com.ibm.epa.events.impl;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.event.Event;
import com.ibm.epa.client.model.event.EventType;
import com.ibm.epa.client.model.event.SignatureServiceAccess;

import io.reactivex.Single;

import java.util.List;

import org.threeten.bp.Instant;

public interface EventSource {

    Single<List<Event>> query(Instant time, List<? extends EventType> types);

    Single<String> queryAsXml(Instant time, List<? extends EventType> types);

    List<Event> parseXml(String xml) throws EpaException;

    Single<List<SignatureServiceAccess>> fetchSignatureServiceAccess(String name, int version, String format, String challenge);
}
