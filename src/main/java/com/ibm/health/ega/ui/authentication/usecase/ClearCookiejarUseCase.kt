/*
 * Clears every cookie held by the CookieManager. The platform removes cookies asynchronously, so
 * execute returns a subject at once and completes it from the removal callback.
 */
package com.ibm.health.ega.ui.authentication.usecase

import android.webkit.CookieManager
import android.webkit.ValueCallback
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * Removes all cookies from the [CookieManager].
 */
class ClearCookiejarUseCase(
    private val cookieManager: CookieManager
) {
    /**
     * Subscribers see completion only after the callback has run.
     */
    fun execute(): Completable =
        CompletableSubject.create().also { subject ->
            cookieManager.removeAllCookies(ValueCallback { removed -> markComplete(subject, removed) })
        }

    companion object {
        private fun markComplete(subject: CompletableSubject, removed: Boolean?) {
            subject.onComplete()
        }
    }
}
