/*
 * Finishes at once with RESULT_OK and hands back the required action it was started with, so the
 * caller can treat that action as done. A contract agreement comes back with accepted set to true,
 * and any other action comes back unchanged.
 */
package com.ibm.health.ega.ui.authentication.requiredactions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.base.BaseActivity

class ImmediatelyReturningActivity : BaseActivity() {

    companion object {
        const val EXTRA_CONNECT_REQUIRED_ACTION = "connectRequiredAction"

        fun createIntent(context: Context, requiredAction: RequiredAction): Intent {
            return Intent(context, ImmediatelyReturningActivity::class.java).apply {
                val bundle = Bundle()
                // The action travels as a Serializable extra, so onCreate reads it back with
                // getSerializableExtra under this same key.
                bundle.putSerializable(EXTRA_CONNECT_REQUIRED_ACTION, requiredAction)
                putExtras(bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // update contract agreement flag
        Intent().apply {
            val requiredAction = intent.getSerializableExtra(EXTRA_CONNECT_REQUIRED_ACTION)
            if (requiredAction is RequiredAction.ContractAgreement) {
                putExtra(EXTRA_CONNECT_REQUIRED_ACTION, requiredAction.copy(accepted = true))
            } else putExtra(EXTRA_CONNECT_REQUIRED_ACTION, requiredAction)
            setResult(RESULT_OK, this)
        }

        finish()
    }
}
