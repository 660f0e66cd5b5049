package com.ibm.health.ega.ui.common.detailview.preview

import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message

/**
 * Interface for listing to a [Message] click and
 * getting the resulting download of the [File] is downloaded as pdf or image.
 */
interface MessageClickListener {
    /**
     * Fired when a [Message] is clicked and its [File] is downloaded as pdf or image
     *
     * @param message the clicked message
     * @param onMessageReadyCallback called when the download of the clicked [Message] is ready
     */
    fun onMessageClicked(message: Message, onMessageReadyCallback: (msg: Message) -> Unit)
}
