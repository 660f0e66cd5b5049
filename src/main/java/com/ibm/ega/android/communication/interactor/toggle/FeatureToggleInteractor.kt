/*
 * Loads the feature toggle configuration from the repository. Any error in that load signs the
 * user out of the session.
 */
package com.ibm.ega.android.communication.interactor.toggle

import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.session.SessionInteractor

import io.reactivex.Single

internal class FeatureToggleInteractor(private val sessionInteractor: SessionInteractor, private val repository: FeatureToggleRepository) : EgaFeatureToggleInteractor {

    /**
     * `doOnError` only adds a side effect: the same error still reaches the subscriber after
     * `signOut` runs.
     */
    override fun getFeatureConfig(): Single<ToggleConfig> = repository.getFeatureConfig().doOnError {
        sessionInteractor.signOut()
    }
}
