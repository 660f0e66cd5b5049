/*
 * Supplies timeline components. The delete use case and the paginating interactor come from a
 * TimelineProvider, which is configured like the profile one with the communication config,
 * Application, OAuth client id and identity provider tag, and is requested again per call. The
 * presentation and pagination use cases are UI-side objects constructed directly, without any
 * provider.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.timeline.usecases.CreateTimelinePresentationUseCase
import com.ibm.health.ega.ui.timeline.usecases.PaginateTimelineUseCase

class TimelineDependencies(private val application: Application) {

    /**
     * The positional order matches the profile configuration: communication config, application,
     * client id, then identity provider tag.
     */
    private fun createTimelineProviderConfig(): TimelineProvider.Configuration =
        TimelineProvider.Configuration(
            egaDeps.communication.communicationProviderConfig(),
            application,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
        )

    private fun createTimelineProvider() =
        TimelineProvider.Factory.get(createTimelineProviderConfig())

    /**
     * Constructed with no arguments or provider, so this needs no configuration and returns a new
     * instance each time.
     */
    fun createTimelinePresentationUseCase() = CreateTimelinePresentationUseCase()

    fun deleteTimelineItemUseCase(): EgaDeleteTimelineItemUseCase =
        createTimelineProvider().provideDeleteTimelineItemUseCase()

    fun paginateTimelineUseCase() = PaginateTimelineUseCase()

    /**
     * Returns the provider's paginating interactor with String, EgaError, TimelineItem,
     * PaginationToken and a TimelineItem filter as type arguments; their roles are defined by
     * PaginatingInteractor.
     */
    fun paginatingTimelineInteractor(): PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> =
        createTimelineProvider().providePaginatingTimelineInteractor()

}
