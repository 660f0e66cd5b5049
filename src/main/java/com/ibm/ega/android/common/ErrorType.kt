/*
 * Wraps either an arbitrary failure value or a Throwable as an EgaError, and asException turns
 * either case back into a Throwable.
 */
package com.ibm.ega.android.common

sealed class ErrorType : EgaError {

    companion object {
        /**
         * Whatever T is requested, the returned function always yields an ErrorType.Exception,
         * because the cast is not checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : EgaError> converter(): (Throwable) -> T =
                { throwable: Throwable -> ErrorType.exception(throwable) } as (Throwable) -> T

        fun <T> failure(failure: T): EgaError {
            return Failure(failure)
        }

        fun exception(throwable: Throwable): EgaError {
            return Exception(throwable)
        }
    }

    data class Failure<out T>(val failure: T) : ErrorType()

    data class Exception(val error: Throwable) : ErrorType()


    /**
     * An Exception case returns its throwable unchanged, while a Failure holding 404 becomes
     * java.lang.Exception("404"). The name is fully qualified because the nested Exception class
     * shadows it.
     */
    override fun asException(): Throwable {
        return when (this) {
            is Exception -> this.error
            is Failure<*> -> java.lang.Exception(this.failure.toString())
        }
    }

    override fun errorType(): ErrorType = this
}
