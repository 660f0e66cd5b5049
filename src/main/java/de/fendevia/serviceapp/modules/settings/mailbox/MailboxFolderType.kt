/*
 * Lists the mailbox folder kinds, each tied to its title string resource.
 */
package de.fendevia.serviceapp.modules.settings.mailbox

import de.fendevia.serviceapp.R

enum class MailboxFolderType(val titleId: Int) {
    INBOX(R.string.mailbox_inbox),
    SENT(R.string.mailbox_sent),
    ARCHIVE(R.string.mailbox_archive)
}
