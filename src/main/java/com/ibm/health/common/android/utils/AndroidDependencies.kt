package com.ibm.health.common.android.utils

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

/**
 * Strings for presenters and mappers that hold no context of their own.
 */
interface ResourceProvider {
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String
}

/**
 * What the Android helpers need from the app: the application and, where the app knows it, the
 * activity in front.
 */
abstract class AndroidDependencies {
    abstract val application: Application

    open fun currentActivityOrNull(): FragmentActivity? = null

    /** The activity in front, so its configuration (language) applies; else the application. */
    fun currentActivityOrApplication(): Context = currentActivityOrNull() ?: application

    open val resourceProvider: ResourceProvider = object : ResourceProvider {
        override fun getString(id: Int, vararg formatArgs: Any?): String = currentActivityOrApplication().resources
            .run { if (formatArgs.isEmpty()) getString(id) else getString(id, *formatArgs) }

        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
            currentActivityOrApplication().resources.run {
                if (formatArgs.isEmpty()) getQuantityString(id, quantity) else getQuantityString(id, quantity, *formatArgs)
            }
    }
}

private var androidDependencies: AndroidDependencies? = null

@get:JvmName("androidDepsValue")
var androidDeps: AndroidDependencies
    get() = getAndroidDeps()
    set(value) {
        androidDependencies = value
    }

fun getAndroidDeps(): AndroidDependencies = checkNotNull(androidDependencies) { "androidDeps is not set" }

/** The app's version name, as the package manager has it. */
@get:JvmName("appVersionName")
val appVersion: String
    get() = getAppVersion()

fun getAppVersion(): String = androidDeps.application.let { app ->
    app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
}

/** True in a debuggable build of the app. */
fun isDebuggable(): Boolean =
    androidDeps.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
