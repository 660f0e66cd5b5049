package com.ibm.health.epa.ui.protocol.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.event.Event
import com.ibm.epa.client.model.event.EventRepository
import com.ibm.epa.client.model.event.EventType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * Use case for getting the events list
 *
 * @property repository EventRepository
 */
class GetEventListUseCase(private val repository: EventRepository) {

    /**
     * Executes the use case for fetching the events list
     * @return List of Events of all event types
     */
    suspend fun execute(): List<Event> =
        withContext(dispatchers.io) { repository.query(null, EventType.values().toList()).await() }
}
