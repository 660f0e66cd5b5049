/*
 * Builds AuthorPresentation values from an upload author entity. A short form carries the
 * institution and the name. A full form adds a headline, contact lines and a delete icon.
 */
package com.ibm.health.epa.ui.document.mapper

import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.listOfNotBlankElseNull

class AuthorPresentationMapper {

    /**
     * The ?. lets a null from listOfNotBlankElseNull pass through as a null subtitle.
     */
    private fun formatName(author: UploadDocumentAuthorEntity) =
        listOfNotBlankElseNull(author.givenName, author.familyName)?.joinToString(" ")

    private fun formatHeadline(author: UploadDocumentAuthorEntity) =
        listOfNotBlankElseNull(author.title, formatName(author), author.role)?.joinToString(" ")

    /**
     * Contact details go on separate lines: speciality, phone, then email.
     */
    private fun formatContact(author: UploadDocumentAuthorEntity) =
        listOfNotBlankElseNull(author.speciality, author.phoneNumber, author.email)?.joinToString("\n")

    /**
     * Same as formatContact, but puts a space between every phone character, e.g. "123" becomes "1
     * 2 3".
     */
    private fun formatContactSpaced(author: UploadDocumentAuthorEntity) =
        listOfNotBlankElseNull(
            author.speciality,
            author.phoneNumber?.toCharArray()?.joinToString(" "),
            author.email
        )?.joinToString("\n")

    /**
     * Leaves text and description empty and uses 0 as the icon.
     */
    fun toNewAuthorPresentation(authorEntity: UploadDocumentAuthorEntity): AuthorPresentation =
        AuthorPresentation(
            title = authorEntity.institution,
            subtitle = formatName(authorEntity),
            text = "",
            textDescription = "",
            icon = 0
        )

    fun toDocumentAuthorPresentation(authorEntity: UploadDocumentAuthorEntity): AuthorPresentation =
        AuthorPresentation(
            title = authorEntity.institution,
            subtitle = formatHeadline(authorEntity),
            text = formatContact(authorEntity),
            textDescription = formatContactSpaced(authorEntity),
            icon = R.drawable.ega_hui_ic_delete
        )
}
