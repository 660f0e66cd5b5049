/*
 * Shared intent configurer that sets an intent's flags to exactly FLAG_ACTIVITY_NEW_TASK,
 * replacing any flags already set.
 */
package com.ibm.health.engine

import android.content.Intent

internal class NewTaskFlagSetter : (Intent) -> Unit {

    override fun invoke(intent: Intent) = intent.applyNewTaskFlag()

    private fun Intent.applyNewTaskFlag() {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    companion object {
        val instance = NewTaskFlagSetter()
    }
}
