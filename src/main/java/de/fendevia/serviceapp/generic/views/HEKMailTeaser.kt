/*
 * Shows a mail summary with inbox, sent and archive entries inflated from hek_mail_teaser into
 * this LinearLayout. Callers set each entry's count through its own setter. Every setter looks up
 * its label on each call and uses one shared formatting rule. Callers fetch the entry containers
 * to attach click handling.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import de.fendevia.serviceapp.R

class HEKMailTeaser : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    // This constructor is used when instantiated in XML.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.hek_mail_teaser, this)
    }

    fun setInboxCounter(count: Int) {
        val label = findViewById<TextView>(R.id.inboxLabel)
        setCountLabelText(label, count)
    }

    fun setSentCounter(count: Int) {
        val label = findViewById<TextView>(R.id.sentLabel)
        setCountLabelText(label, count)
    }

    fun setArchiveCounter(count: Int) {
        val label = findViewById<TextView>(R.id.archiveLabel)
        setCountLabelText(label, count)
    }

    /**
     * Zero shows the mailbox_empty string instead of a number. Any other value, negatives
     * included, is shown as its decimal text, so 3 becomes "3".
     */
    private fun setCountLabelText(label: TextView, count: Int) {
        label.text = if (count == 0) {
            context.resources.getString(R.string.mailbox_empty)
        } else {
            count.toString()
        }
    }

    /**
     * Returns the RelativeLayout wrapping the inbox entry, typed as View, so callers can set
     * listeners on the whole entry.
     */
    fun getInboxButton(): View {
        return findViewById<RelativeLayout>(R.id.inboxButton)
    }

    fun getSentButton(): View {
        return findViewById<RelativeLayout>(R.id.sentButton)
    }

    fun getArchiveButton(): View {
        return findViewById<RelativeLayout>(R.id.archiveButton)
    }
}
