/*
 * Declares the event operations: querying events since an epoch-millisecond time and by type-name
 * strings, as a string list or as XML, parsing XML, and fetching signature-service access
 * statistics.
 */
package com.ibm.epa.events;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

public interface EventApi {

    List<String> queryEvents(Long time, List<String> eventTypes) throws EpaException;

    String queryEventsAsXml(Long time, List<String> eventTypes) throws EpaException;

    List<String> parseXml(String xml) throws EpaException;

    String querySignatureServiceAccessStatistics(String serviceName, int version, String format, String randomChallengeId) throws
         EpaException;
}
