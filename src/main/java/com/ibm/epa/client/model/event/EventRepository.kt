package com.ibm.epa.client.model.event

import com.ibm.epa.client.model.error.EpaException
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Operations for handling audit and event logs.
 */
interface EventRepository {

    /**
     * Query the eventlog for a given insurant.
     *
     * @param loggedAfter Returns all events that have been logged after this timestamp
     * @param eventTypes Returns the events for the given [EventType]s. An empty list indicates no filter by [EventType]
     *
     * @return A [List] of [Event]s
     */
    fun query(loggedAfter: Instant?, eventTypes: List<EventType>): Single<List<Event>>

    /**
     * Get the aggregated statistics data for a Signature Service.
     *
     * @param hostName IP (IPv4 / IPv6) or host name of the target host to get the statistics data from
     * @param port Port of the target host
     * @param signatureServiceToken signature service access token for the given host
     *
     * @return a [List] of [SignatureServiceAccess]
     */
    fun querySignatureServiceAccessStatistics(hostName: String,
                                              port: Int,
                                              signatureServiceToken: String): Single<List<SignatureServiceAccess>>

    /**
     * Convert an XML document to [Event]s.
     *
     * @param xml XML document that contains a list of events
     * @return A [List] of [Event]s.
     */
    @Throws(EpaException::class)
    fun parseXml(xml: String): List<Event>

    /**
     * Query the eventlog for a given insurant.
     *
     * @param loggedAfter Returns all events that have been logged after this timestamp.
     * @param eventTypes Returns the events for the given [EventType]s. An empty list indicates no filter by [EventType]s.
     * @return The events as XML.
     */
    fun queryAsXml(loggedAfter: Instant?, eventTypes: List<EventType>): Single<String>

}
