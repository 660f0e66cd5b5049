/*
 * Wraps suspending PZN lookups from the network data source in RxJava Singles, returning either
 * raw response text or parsed AbdaModel lists.
 */
package com.ibm.health.epa.ui.medication.plan.repository

import com.ibm.health.epa.ui.common.xml.medicationplandata.models.AbdaModel
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

internal class AbdaRepositoryImpl(
    private val networkDataSource: AbdaNetworkDataSource
) : AbdaRepository {

    override fun getAbdaDatabyPznList(pznList: List<String>): Single<String> {
        // rxSingle starts the coroutine only when the Single is subscribed, and an exception from
        // the data source becomes the Single's error.
        return rxSingle {
            networkDataSource.getMedicationsByPzn(pznList)
        }
    }

    override fun getAbdaModelsByPznList(pznList: List<String>): Single<List<AbdaModel>> {
        return rxSingle {
            networkDataSource.getAbdaModelsByPzn(pznList)
        }
    }

}
