/*
 * Wraps a required action and picks the screen that handles it. EPA migration opens an intent
 * built from its action URI, key generation and contract agreement open their own activities, and
 * any other action goes to an activity that returns at once. The flags below let callers branch on
 * the kind of action without type checks.
 */
package com.ibm.health.ega.ui.authentication.requiredactions

import android.content.Context
import android.content.Intent
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.authentication.registration.contract.RegistrationContractActivity
import com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGenerateActivity

data class RequiredActionPresentation(val requiredAction: RequiredAction) {
    fun activity(context: Context): Intent = when (requiredAction) {
        is RequiredAction.EpaMigration -> Intent(requiredAction.actionUri)
        is RequiredAction.KeyGeneration -> RegistrationKeyGenerateActivity.createIntent(context, requiredAction)
        is RequiredAction.ContractAgreement -> RegistrationContractActivity.createIntent(
            context,
            requiredAction
        )
        else -> ImmediatelyReturningActivity.createIntent(context, requiredAction)
    }

    val isMigration get() = requiredAction is RequiredAction.EpaMigration

    val isCancellation get() = requiredAction is RequiredAction.Cancellation

    val isKeyGenerationRelatedAction get() = requiredAction is RequiredAction.KeyGeneration

    val isContractAgreementAction get() = requiredAction is RequiredAction.ContractAgreement
}
