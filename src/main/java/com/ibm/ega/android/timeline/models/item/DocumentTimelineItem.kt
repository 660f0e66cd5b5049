/*
 * Models a document on the timeline, fixing the type to TimelineType.Document and adding the
 * file's name and FileType.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.document.file.FileType
import org.threeten.bp.ZonedDateTime

/**
 * fileName and fileType have no defaults and are non-null, so each item must name a file;
 * identifiers still fall back to "none".
 */
data class DocumentTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown(),
    val fileName: String,
    val fileType: FileType
) : TimelineItem(identifier, localIdentifier, TimelineType.Document, title, date, description, serverFlag, author)
