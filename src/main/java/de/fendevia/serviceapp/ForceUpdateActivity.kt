package de.fendevia.serviceapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Shown instead of the app when this version may no longer be used (the backend no longer supports
 * the release, or its pinned certificates no longer match): asks the user to update from the store.
 */
class ForceUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.force_update_activity)
        findViewById<View>(R.id.forceUpdateButton).setOnClickListener { openStore() }
    }

    private fun openStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.external_open_url_no_activity, Toast.LENGTH_LONG).show()
        }
    }
}
