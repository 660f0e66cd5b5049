/*
 * Shared intent configurer that sets an intent's flags to exactly FLAG_ACTIVITY_FORWARD_RESULT,
 * replacing any flags already set.
 */
package com.ibm.health.engine

import android.content.Intent

internal class ForwardResultFlagSetter : (Intent) -> Unit {

    override fun invoke(intent: Intent) = intent.applyForwardResultFlag()

    private fun Intent.applyForwardResultFlag() {
        flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
    }

    companion object {
        val instance = ForwardResultFlagSetter()
    }
}
