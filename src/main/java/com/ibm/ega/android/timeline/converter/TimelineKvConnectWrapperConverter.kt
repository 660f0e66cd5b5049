/*
 * Converts a KvConnect wrapper document resource into a KvConnectWrapperTimelineItem, and offers a
 * deprecated partial reverse mapping. The forward direction prefers the document type text as the
 * title. It also requires a practitioner reference and fails with a mapping error when none is
 * set. The reverse direction copies only the fields both types share.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.KvConnectWrapperTimelineItem
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource

/**
 * [TimelineKvConnectWrapperConverter] converts [KvConnectWrapperResource] into [KvConnectWrapperTimelineItem].
 */
class TimelineKvConnectWrapperConverter : ModelConverter<KvConnectWrapperResource, KvConnectWrapperTimelineItem> {
    override fun to(objFrom: KvConnectWrapperResource): KvConnectWrapperTimelineItem {
        // The title falls back from the document type text to the resource's own title. The author
        // is always Author.Unknown. A resource without a practitioner reference raises
        // NetworkError.MappingException instead of producing an item, so callers converting
        // several resources must handle that exception.
        return KvConnectWrapperTimelineItem(
            identifier = objFrom.identifier,
            localIdentifier = objFrom.localIdentifier,
            title = objFrom.documentType?.text ?: objFrom.title,
            date = objFrom.creationDate,
            description = objFrom.practitionerRef?.display ?: "",
            serverFlag = objFrom.serverFlag,
            author = Author.Unknown(),
            newFlag = objFrom.newFlag,
            practitionerRef = objFrom.practitionerRef
                ?: throw NetworkError.MappingException("No practitioner reference available.")
        )
    }

    @Deprecated(
        "fetch the real object from the interactor instead rather than converting",
        replaceWith = ReplaceWith("")
    )
    /**
     * Only the identifiers, title, date, new flag, practitioner reference and sync flag are
     * restored. The title written back is the item's title, which may be the document type text
     * rather than the resource's own title.
     */
    override fun from(objOf: KvConnectWrapperTimelineItem): KvConnectWrapperResource {
        return KvConnectWrapperResource(
            identifier = objOf.identifier,
            localIdentifier = objOf.localIdentifier,
            title = objOf.title,
            creationDate = objOf.date,
            newFlag = objOf.newFlag,
            practitionerRef = objOf.practitionerRef,
            serverFlag = objOf.serverFlag
        )
    }
}
