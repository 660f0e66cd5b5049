/*
 * Checks the KV-Connect inbox path with no new mail. Every collaborator of the use case is a
 * reflection proxy that records each method name, with a prefix, in one shared `calls` list, in
 * call order. The test expects the use case to stop after asking whether the account is registered
 * and whether new mail exists, and to finish the progress without any update.
 */
package com.ibm.health.ega.ui.kvconnect

import arrow.core.Either
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressDistributor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The KV-Connect inbox's branch no screen test takes (the letters themselves: EgaRecordScreensTest): without new mail
 * nothing is loaded, and the progress bar is finished.
 */
@RunWith(RobolectricTestRunner::class)
class LoadKvConnectMessagesUseCaseTest {

    /**
     * Shared by all fakes, so its order shows the order of calls across collaborators.
     * `clearCache` and `list` also add their own entries when they are subscribed.
     */
    private val calls = mutableListOf<String>()
    /**
     * Collects the first argument of each timeline call; this test does not assert on it.
     */
    private val timeline = mutableListOf<Any?>()
    private val progress = mutableListOf<Any>()

    /**
     * Each proxied call is recorded as prefix plus method name. A method without parameters gets
     * null `args` from the proxy, so the answer receives an empty array instead.
     */
    private inline fun <reified T> fake(prefix: String, noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += prefix + method.name
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Two letters returned by the wrappers fake. With no new mail they are never requested.
     */
    private val letters = listOf(
        KvConnectWrapperResource("l1", "kv-1", title = "Arztbrief", practitionerRef = Reference("Practitioner/7", "Dr. Brandt")),
        KvConnectWrapperResource("l2", "kv-2", title = "Befund", practitionerRef = Reference("Practitioner/8", "Dr. Yilmaz"))
    )

    /**
     * The KV-Connect fake answers by method name, and any method not listed throws, so an
     * unexpected call fails the test.
     */
    private fun useCase(newMail: Boolean) = LoadKvConnectMessagesUseCase(
        fake("kv.") { name, _ ->
            when (name) {
                "isRegistered" -> Single.just(true)
                "newMailsAvailable" -> Single.just(newMail)
                "getInboxCount" -> Single.just(2L)
                "clearCache" -> Completable.fromAction { calls += "cache cleared" }
                "list" -> Single.fromCallable { calls += "inbox fetched"; emptyList<Any>() }
                "updatedItems" -> Observable.empty<Any>()
                else -> throw UnsupportedOperationException(name)
            }
        },
        fake("wrappers.") { _, _ -> Single.just(letters.map { Either.Right(it) }) },
        fake("timeline.") { _, args -> timeline += args[0]; Single.just(Either.Right(args[0])) },
        TimelineKvConnectWrapperConverter(),
        TestSchedulers
    )

    /**
     * `updateProgress` records each Progress, `finishProgress` records "finished", and the
     * progress stream never emits.
     */
    private val distributor = object : ProgressDistributor {
        override fun updateProgress(progress: Progress) { this@LoadKvConnectMessagesUseCaseTest.progress += progress }
        override fun finishProgress() { progress += "finished" }
        override fun progressObservable() = Observable.never<Progress>()
    }

    @Test
    fun withoutNewMailNothingIsLoadedButTheProgressEnds() {
        useCase(newMail = false).execute(distributor)

        // Exactly these two calls in this order: no inbox count, no cache clear, no listing and no
        // wrapper or timeline call.
        assertEquals(listOf("kv.isRegistered", "kv.newMailsAvailable"), calls)
        // No progress update was sent, only the finish.
        assertEquals(listOf<Any>("finished"), progress)
    }
}
