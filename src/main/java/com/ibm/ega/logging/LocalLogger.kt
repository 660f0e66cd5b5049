/*
 * Writes log calls locally through Lumber, prefixing each message with the current environment
 * name.
 */
package com.ibm.ega.logging

import com.ibm.ega.android.communication.Environment
import com.ibm.health.common.logging.Lumber

class LocalLogger(private var environment: Environment) : EgaLogger {

    private fun formatMessage(message: String) = "Environment: ${environment.name}. Message: $message"

    override fun log(priority: Int, message: String, throwable: Throwable?) {
        // The message is passed as a lambda, so formatMessage runs only if Lumber invokes it.
        Lumber.log(
            priority,
            throwable
        ) { formatMessage(message) }
    }
}
