/*
 * Plugs this module into a shared data-provider contract. canProvideData gives a positive answer
 * only for documents, and only while the remote feature configuration lists the document feature
 * as active. createLog adds nothing to the interface's default behaviour.
 */
package com.ibm.health.ega.ui.provider

import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.ConsentHandler
import com.ibm.health.contract.logging.LogEntry
import com.ibm.health.contract.provider.DataType
import com.ibm.health.contract.provider.ModuleDataProvider

import io.reactivex.Single

import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

internal class EgaModuleDataProvider internal constructor(
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) :
    ModuleDataProvider {
    /**
     * Any type other than DOCUMENT returns false at once, without touching the toggle interactor.
     * For DOCUMENT, the feature-config Single is awaited on the IO dispatcher, and an error it
     * emits is rethrown to the suspending caller.
     */
    override suspend fun canProvideData(dataType: DataType): Boolean {
        return if (dataType != DataType.DOCUMENT) {
            false
        } else {
            withContext(dispatchers.io) { featureToggleInteractor.getFeatureConfig().await() }.activeFeatures.contains(
                EgaFeature.DOCUMENT
            )
        }
    }

    override suspend fun provideData(
        dataType: DataType,
        navigator: Navigator,
        identifier: String?
    ): String? {
        TODO("Not yet implemented")
    }

    override suspend fun provideDataList(dataType: DataType, navigator: Navigator?): List<String> {
        TODO("Not yet implemented")
    }

    override fun getDocumentUploadedEvent(): Single<String> {
        TODO("Not yet implemented")
    }

    override fun provideConsentHandler(): ConsentHandler {
        TODO("Not yet implemented")
    }

    override fun createLog(entry: LogEntry) {
        super.createLog(entry)
    }
}
