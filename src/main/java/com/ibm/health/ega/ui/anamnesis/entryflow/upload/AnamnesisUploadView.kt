package com.ibm.health.ega.ui.anamnesis.entryflow.upload

import com.ibm.health.common.android.utils.BaseEvents

/**
 * Uploads the filled-in questionnaire and closes the entry flow when done.
 */
interface AnamnesisUploadView : BaseEvents {
    fun dismissBottomSheet(requestRefresh: Boolean)
}
