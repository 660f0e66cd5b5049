/*
 * Cancels the account through the repository and, when withSignOut is true, signs the session out
 * only after cancellation completes.
 */
package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

/**
 *  Cancels the currently authenticated account using the [CancellationRepository] and signs out of the session if [withSignOut] is provided.
 */
@Singleton
class CancelAccountUseCase @Inject constructor(
    private val cancellationRepository: CancellationRepository,
    private val sessionInteractor: SessionInteractor
) : EgaCancelAccountUseCase {
    override fun cancel(withSignOut: Boolean): Completable {
        return if (withSignOut) {
            cancellationRepository.cancel()
                .andThen(Completable.fromCallable {
                    sessionInteractor.signOut()
                })
        } else {
            cancellationRepository.cancel()
        }
    }
}
