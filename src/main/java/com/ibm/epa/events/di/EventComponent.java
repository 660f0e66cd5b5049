/*
 * Dagger component whose single entry point hands out the event repository, built from
 * EventModule.
 */
package com.ibm.epa.events.di;

import com.ibm.epa.client.model.event.EventRepository;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {EventModule.class}
)
public interface EventComponent {
    EventRepository getEventRepository();
}
