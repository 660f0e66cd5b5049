package com.ibm.ega.android.common.rx

/**
 * What a valve subject carries: [Open] lets the latest item through once more, adapted with its
 * value; [Close] shuts the valve.
 */
sealed class ValveToken<out U> {
    abstract val value: U

    object Close : ValveToken<Nothing>() {
        override val value: Nothing
            get() = throw IllegalStateException("A closed valve carries no value")
    }

    data class Open<out U>(override val value: U) : ValveToken<U>()

    companion object {
        fun <U> close(): ValveToken<U> = Close

        fun <U> open(value: U): ValveToken<U> = Open(value)
    }
}
