package de.fendevia.serviceapp

import android.app.Application
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.modules.service.adviser.AdviserFeedFactory
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.tools.TamperingChecks

/**
 * The app's Application: sets up, once per process, what the screens expect to find ready.
 */
class ServiceApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        TamperingChecks.initialize(this)
        // The database comes before the repositories, which read from it.
        DatabaseRealm.initialize(this)
        RepositoryManager.initialize(this)
        // SecureStoreService builds its clients from NetworkCore's.
        NetworkCore.initialize(this)
        SecureStoreService.initialize(this)
        FixedDocumentTypes.initialize(this)
        // Takes the adviser feed that RepositoryManager has loaded.
        AdviserFeedFactory.initialize(this)
    }
}
