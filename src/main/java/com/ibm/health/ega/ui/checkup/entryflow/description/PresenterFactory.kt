/*
 * Builds the description presenter from the interactor, store and scheduler provider that
 * getEgaDeps supplies.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import com.ibm.health.ega.ui.di.getEgaDeps

internal object PresenterFactory : () -> CheckupDescriptionPresenter {
    override fun invoke() = CheckupDescriptionPresenter(
        getEgaDeps().procedure.activityDefinitionInteractor(),
        getEgaDeps().procedure.store(),
        getEgaDeps().schedulerProvider
    )
}
