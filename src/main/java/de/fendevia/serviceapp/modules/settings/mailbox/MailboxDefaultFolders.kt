/*
 * Holds the fixed names of the default mailbox folders as string constants.
 */
package de.fendevia.serviceapp.modules.settings.mailbox

object MailboxDefaultFolders {
    const val MESSENGER = "Messenger"
    const val ARCHIVE = "Archiv"
    const val TRASH = "Papierkorb"
    const val INBOX = "Eingang"
    const val SENT = "Gesendet"
}
