/*
 * Provides one ContractTerminationRepository per instance of this class. The data source and the
 * repository are each created lazily on the first read of contractTerminationRepository and are
 * reused afterwards. The host comes from the configured environment, so that environment must be
 * available before the first read.
 */
package com.ibm.health.epa.ui.di

import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.contract.service.ContractTerminationDataSource
import com.ibm.health.epa.ui.contract.service.repository.ContractTerminationRepository

class EpaTerminationDependencies {

    private val dataSource: ContractTerminationDataSource by lazy { DataSourceProvider() }

    private val repository: ContractTerminationRepository by lazy {
        ContractTerminationRepository(dataSource = dataSource())
    }

    private fun dataSource(): ContractTerminationDataSource {
        return dataSource
    }

    val contractTerminationRepository: ContractTerminationRepository get() = repository

    /**
     * Serves as the lazy initializer for dataSource. For a base domain of example.org, the host
     * becomes termination-backend.example.org/api, with the path included in the host string.
     */
    private object DataSourceProvider : () -> ContractTerminationDataSource {

        override fun invoke(): ContractTerminationDataSource {
            val terminationBackendUrl =
                    "termination-backend.${BaseEpaModule.instance.config.environment.baseDomain}/api"

            return ContractTerminationDataSource(
                    httpClient = baseEpaDeps.epaSessionClient,
                    host = terminationBackendUrl
            )
        }
    }
}
