package com.ibm.health.ui.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ensody.reactivestate.dispatchers
import com.ibm.health.common.logging.Lumber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The global instance of [FileCleaner].
 *
 * It is initialized by [initFileCleaner].
 */
lateinit var fileCleaner: FileCleaner
    private set

/**
 * Initializes [FileCleaner].
 */
fun initFileCleaner(scope: CoroutineScope, application: Application) {
    fileCleaner = FileCleaner(
        scope = scope,
        application = application,
    )
    // Registration happens once per process; a later call only replaces [fileCleaner], which the
    // callbacks read on every resume.
    with(CleanerLifecycleCallbacks) {
        if (!isRegistered) {
            application.registerActivityLifecycleCallbacks(this)
            isRegistered = true
        }
    }
}

/**
 * Cleans up the cache folder.
 *
 * [FileCleaner] wipes contents of the application cache folder. It is done on creation, on shutdown and on the
 * next resume after an intent opens via [FileUtils.openFileInExternalViewer] or [FileUtils.shareFile]
 * (see [cleanFilesOnResume]).
 *
 * After the cleanup, an event is emitted on [cleanupEvents].
 */
class FileCleaner(
    private val scope: CoroutineScope,
    private val application: Application,
) {

    private val mutex = Mutex()
    private var cleanOnResume = false
    val cleanupEvents = MutableSharedFlow<Unit>()

    /** Cleans up all files in the cache directory */
    suspend fun cleanFiles() {
        try {
            // The mutex serializes the startup, resume and shutdown runs so two never clear the
            // directory at once.
            mutex.withLock {
                withContext(dispatchers.io) {
                    application.cacheDir?.let { cacheDir ->
                        if (cacheDir.exists() && cacheDir.isDirectory) cacheDir.clearDirectory()
                    }
                    // Emitting inside the lock means the next cleanup waits until current
                    // subscribers have received this event.
                    cleanupEvents.emit(Unit)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled scope stops the cleanup instead of it being
            // logged as an error.
            throw e
        } catch (e: Throwable) {
            // Other failures are only logged; cleanup is best effort.
            Lumber.e(e)
        }
    }

    /** Cleans up all files in the cache directory in a background coroutine */
    fun cleanFilesInBackground() {
        scope.launch {
            cleanFiles()
        }
    }

    /**
     * Marks the next resume event for cleanup.
     *
     * This is useful for opening an external Intent which requires a certain file to exist on disk.
     * [cleanupEvents] emits after the cleanup on resume.
     */
    fun cleanFilesOnResume() {
        // Cleaning now would delete the file before the external app reads it, so only a flag is
        // set.
        cleanOnResume = true
    }

    /** Called by the Lifecycle callbacks to track the `onResume` event of activities */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun onResume() {
        // Only the first resume after the flag triggers a cleanup, and the flag is cleared right
        // after.
        if (cleanOnResume) {
            cleanFilesInBackground()
            cleanOnResume = false
        }
    }

    init {
        cleanFilesInBackground()

        // Also cleaning up on app shutdown
        Runtime.getRuntime().addShutdownHook(object : Thread() {
            override fun run() {
                // The hook runs on a plain thread, so runBlocking holds it until the cleanup
                // finishes.
                runBlocking {
                    cleanFiles()
                }
            }
        })
    }
}

/** Forwards activity resume events to [fileCleaner]. */
internal object CleanerLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    var isRegistered = false

    override fun onActivityResumed(activity: Activity) {
        fileCleaner.onResume()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
