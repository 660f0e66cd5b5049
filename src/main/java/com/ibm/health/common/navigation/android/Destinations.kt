package com.ibm.health.common.navigation.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * A screen shown as a fragment; the destination itself travels to the fragment as its arguments.
 */
interface FragmentDestination : Parcelable {
    fun build(): Fragment
}

/**
 * A screen shown as an activity of [cls]; the destination itself travels in the intent as its
 * arguments.
 */
interface IntentDestination : Parcelable {
    val cls: KClass<out Activity>

    fun toIntent(context: Context): Intent = Intent(context, cls.java).putExtra(ARGS_KEY, this)
}

/**
 * Base of the destinations that open fragment [cls]; subclasses write their own arguments.
 */
abstract class FragmentNav(val cls: KClass<out Fragment>) : FragmentDestination {
    override fun build(): Fragment = cls.java.newInstance().withArgs(this)

    override fun describeContents(): Int = 0
}

/**
 * Base of the destinations that open activity [cls]; subclasses write their own arguments.
 */
abstract class IntentNav(override val cls: KClass<out Activity>) : IntentDestination {
    override fun describeContents(): Int = 0

    companion object {
        /** [destination] with [config] applied to its intent (e.g. flags) each time it is built. */
        fun withConfig(destination: IntentDestination, config: (Intent) -> Unit): IntentDestination =
            object : IntentDestination by destination {
                override fun toIntent(context: Context): Intent = destination.toIntent(context).also(config)
            }
    }
}

/**
 * The destination of an activity that was started without one.
 */
internal class PlainIntentDestination(override val cls: KClass<out Activity>) : IntentNav(cls) {
    override fun toIntent(context: Context): Intent = Intent(context, cls.java)

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(cls.java.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlainIntentDestination> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: android.os.Parcel) =
                PlainIntentDestination((Class.forName(source.readString()!!) as Class<out Activity>).kotlin)

            override fun newArray(size: Int): Array<PlainIntentDestination?> = arrayOfNulls(size)
        }
    }
}
