package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import de.fendevia.serviceapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HEKMailTeaserTest {

    private val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun countersShowTheNumberOrTheEmptyText() {
        val teaser = HEKMailTeaser(context)
        teaser.setInboxCounter(3)
        teaser.setSentCounter(0)
        teaser.setArchiveCounter(-1)

        assertEquals("3", teaser.findViewById<TextView>(R.id.inboxLabel).text.toString())
        assertEquals(context.getString(R.string.mailbox_empty), teaser.findViewById<TextView>(R.id.sentLabel).text.toString())
        assertEquals("-1", teaser.findViewById<TextView>(R.id.archiveLabel).text.toString())
    }
}
