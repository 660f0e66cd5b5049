package com.ibm.ega.android.communication.interactor.toggle

import com.ibm.ega.android.communication.models.items.ToggleConfig
import io.reactivex.Single

/** Reads which EGA features the backend has switched on for the user. */
interface EgaFeatureToggleInteractor {
    fun getFeatureConfig(): Single<ToggleConfig>
}
