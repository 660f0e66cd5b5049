package com.ibm.health.epa.ui.protocol.usecase

import com.ibm.epa.client.model.event.EventRepository
import com.ibm.epa.client.model.event.SignatureServiceAccess
import com.ibm.health.epa.ui.BaseEpaModule
import io.reactivex.Single

/**
 * Use case for getting the statistic list
 *
 * @property repository EventRepository
 */
class GetStatisticsListUseCase(
    private val repository: EventRepository,
    private val alviHost: String = BaseEpaModule.getInstance().config.alviHost,
    private val alviPort: Int = BaseEpaModule.getInstance().config.alviPort
) {

    /**
     * Executes the use case for fetching the statistic list
     * @return List of signature service accesses
     */
    fun execute(alviToken: String): Single<List<SignatureServiceAccess>> =
        repository.querySignatureServiceAccessStatistics(
            alviHost,
            alviPort,
            alviToken
        )
}
