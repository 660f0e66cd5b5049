/*
 * Forwards service name, version, format and challenge to EventSource.fetchSignatureServiceAccess
 * in the same order and returns its deferred Single. The repository calls it with an empty format
 * and, unlike the event queries, without AuthRetry.
 */
package com.ibm.epa.events.usecase;

import com.ibm.epa.client.model.event.SignatureServiceAccess;
import com.ibm.epa.events.impl.EventSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class SignatureAccessUseCase {
    private final EventSource eventSource;

    @Inject
    public SignatureAccessUseCase(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public final Single<List<SignatureServiceAccess>> querySignatureAccess(String serviceName, int version,
                                                                           String format, String challenge) {
        return this.eventSource.fetchSignatureServiceAccess(serviceName, version, format, challenge);
    }
}
