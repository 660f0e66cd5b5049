package com.ibm.health.common.navigation.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/** Key of the destination in a fragment's arguments and in an activity's intent extras. */
internal const val ARGS_KEY = "com.ibm.health.common.navigation.android.ARGS"

/**
 * Hands [args] to this fragment; [getArgs] reads them back.
 */
fun <F : Fragment> F.withArgs(args: Parcelable): F = apply {
    arguments = (arguments ?: Bundle()).apply { putParcelable(ARGS_KEY, args) }
}

fun <T : Parcelable> Fragment.getOptionalArgs(): T? = arguments?.getParcelable(ARGS_KEY)

fun <T : Parcelable> Fragment.getArgs(): T =
    getOptionalArgs() ?: throw IllegalStateException("${javaClass.name} was created without navigation arguments")

/** The fragment's destination, for callers that cast it to their own. */
@get:JvmName("fragmentArgs")
val Fragment.args: Parcelable
    get() = getArgs()

fun <T : Parcelable> Intent.getOptionalArgs(): T? = getParcelableExtra(ARGS_KEY)

fun <T : Parcelable> Activity.getOptionalArgs(): T? = intent?.getOptionalArgs()

@JvmName("getOptionalArgsOf")
fun <T : Parcelable> getOptionalArgs(activity: Activity): T? = activity.getOptionalArgs()

fun <T : Parcelable> Activity.getArgs(): T =
    getOptionalArgs() ?: throw IllegalStateException("${javaClass.name} was started without navigation arguments")

/** The activity's destination, for callers that cast it to their own. */
@get:JvmName("activityArgs")
val Activity.args: Parcelable
    get() = getArgs()
