package com.ibm.ega.android.profile

import io.reactivex.Completable

/**
 * Cancels the user's EGA account, optionally signing out afterwards.
 */
interface EgaCancelAccountUseCase {

    fun cancel(withSignOut: Boolean): Completable
}
