/*
 * Holds the app's repositories in one object, sets them up in initialize and refreshes them
 * together in update. initialize must run before update or clear, because appContext and the
 * repository fields are lateinit and are only assigned there. update checks for a network
 * connection and then starts one retried refresh per repository, all in parallel inside a
 * coroutine scope. The five authenticated refreshes run only while preferenceRepo reports a login.
 * Failures surface as UpdateFailedException, which updateIgnoringErrors logs and discards.
 */
package de.fendevia.serviceapp.data.repository

import android.content.Context
import de.fendevia.serviceapp.data.repository.adviserFeed.AdviserFeedRepository
import de.fendevia.serviceapp.data.repository.adviseraz.AdviserAzRepository
import de.fendevia.serviceapp.data.repository.bonus.BonusRepository
import de.fendevia.serviceapp.data.repository.dinsurancepass.DigitalInsurancePassRepository
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.messenger.MessengerRepository
import de.fendevia.serviceapp.data.repository.preferences.PreferenceModel
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.data.repository.structure.AppStructureRepository
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.NetworkCore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

object RepositoryManager {

    internal lateinit var appContext: Context

    /**
     * Becomes true only on the last line of initialize, so it stays false if any init call before
     * it throws.
     */
    var initialized = false

    lateinit var preferenceRepo: PreferenceModel
        private set

    lateinit var adviserAzRepo: AdviserAzRepository
        private set

    lateinit var adviserFeedRepo: AdviserFeedRepository
        private set

    lateinit var appStructureRepo: AppStructureRepository
        private set

    lateinit var mailboxRepo: MailboxRepository
        private set

    lateinit var bonusRepo: BonusRepository
        private set

    lateinit var messengerRepo: MessengerRepository
        private set

    lateinit var insurantRepo: GlobalInsurantRepository
        private set

    lateinit var digitalInsurantPassRepo: DigitalInsurancePassRepository
        private set

    /**
     * Only the first four repositories get the context through init; the other five are just
     * assigned.
     */
    fun initialize(appContext: Context) {
        this.appContext = appContext

        preferenceRepo = Preferences
        preferenceRepo.init(appContext)

        appStructureRepo = AppStructureRepository
        appStructureRepo.init(appContext)

        adviserAzRepo = AdviserAzRepository
        adviserAzRepo.init(appContext)

        adviserFeedRepo = AdviserFeedRepository
        adviserFeedRepo.init(appContext)

        mailboxRepo = MailboxRepository

        bonusRepo = BonusRepository

        messengerRepo = MessengerRepository

        insurantRepo = GlobalInsurantRepository

        digitalInsurantPassRepo = DigitalInsurancePassRepository

        initialized = true
    }

    /**
     * Catches every Exception, including the no-network case, and only logs it at warning level.
     */
    suspend fun updateIgnoringErrors(coreUi: CoreUi) {
        try {
            update(coreUi)
        } catch (e: Exception) {
            Timber.w(e, "mandatory update failed")
        }
    }

    /**
     * Declared open so the no-network case can be a subtype. Because callWithRetry catches this
     * base type, subtypes thrown by a repository are retried too.
     */
    open class UpdateFailedException(message: String? = null) : Exception(message)
    class UpdateFailedNoNetworkException(message: String? = null) :
        UpdateFailedException(message)

    suspend fun update(coreUi: CoreUi) = coroutineScope {

        /**
         * This check runs before any async block starts, so with no connection nothing is
         * launched.
         */
        if (!NetworkCore.isNetworkAvailable(appContext)) {
            throw UpdateFailedNoNetworkException()
        }

        // Requests, that are always executed
        val structure: Deferred<Unit> = async {
            callWithRetry(NUMBER_OF_UPDATE_RETRIES) { appStructureRepo.update() }
        }

        val adviserAz: Deferred<Unit> = async {
            callWithRetry(NUMBER_OF_UPDATE_RETRIES) { adviserAzRepo.update() }
        }

        val adviserFeed: Deferred<Unit> = async {
            callWithRetry(NUMBER_OF_UPDATE_RETRIES) { adviserFeedRepo.update() }
        }

        // Authenticated calls
        val mail: Deferred<Unit> = async {
            // isLoggedIn is read inside each async block, so its value is taken when that block
            // runs, not when update is entered.
            if (preferenceRepo.isLoggedIn) {
                callWithRetry(NUMBER_OF_UPDATE_RETRIES) { mailboxRepo.update(coreUi) }
            }
        }
        val messenger: Deferred<Unit> = async {
            if (preferenceRepo.isLoggedIn) {
                callWithRetry(NUMBER_OF_UPDATE_RETRIES) { messengerRepo.update(coreUi) }
            }
        }
        val insurant: Deferred<Unit> = async {
            if (preferenceRepo.isLoggedIn) {
                callWithRetry(NUMBER_OF_UPDATE_RETRIES) { insurantRepo.update(coreUi) }
            }
        }
        val bonus: Deferred<Unit> = async {
            if (preferenceRepo.isLoggedIn) {
                callWithRetry(NUMBER_OF_UPDATE_RETRIES) { bonusRepo.update(coreUi) }
            }
        }
        val digi: Deferred<Unit> = async {
            if (preferenceRepo.isLoggedIn) {
                callWithRetry(NUMBER_OF_UPDATE_RETRIES) { digitalInsurantPassRepo.update(coreUi) }
            }
        }

        // wait for finish
        structure.await()
        /**
         * coroutineScope already waits for all children and cancels the others when one fails.
         * These awaits rethrow a child's failure to the caller.
         */
        adviserAz.await()
        adviserFeed.await()
        mail.await()
        messenger.await()
        insurant.await()
        bonus.await()
        digi.await()
    }

    /**
     * Calls itself recursively. With retries = 2 the sequence is: attempt, wait 1000 ms, attempt
     * with 1, wait 1000 ms, attempt with 0, then throw. After three failed attempts it throws a
     * new UpdateFailedException without a message, so the original cause and subtype are not
     * passed on. Exceptions of other types propagate at once without a retry.
     */
    internal suspend fun callWithRetry(retries: Int, updateFunction: suspend () -> Unit) {
        try {
            updateFunction()
        } catch (e: UpdateFailedException) {
            if (retries <= 0) {
                throw UpdateFailedException()
            } else {
                delay(RETRY_DELAY_MS)
                callWithRetry(retries - 1, updateFunction)
            }
        }
    }

    /**
     * Clears only three repositories. Calling this before initialize throws, because these
     * lateinit fields are still unset.
     */
    fun clear() {
        mailboxRepo.clear(false)
        bonusRepo.clear(false)
        insurantRepo.clear()
    }

    private const val RETRY_DELAY_MS = 1000L
    /**
     * Counts the extra attempts after the first one, so each refresh runs at most three times.
     */
    private const val NUMBER_OF_UPDATE_RETRIES = 2
}
