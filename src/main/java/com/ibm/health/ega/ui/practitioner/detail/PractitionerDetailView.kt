/*
 * Declares what the practitioner presenter may ask of its screen: filling the header, address,
 * contact rows and messages, reading string resources, showing dialogs, and launching an external
 * action from an intent action and a URI string.
 */
package com.ibm.health.ega.ui.practitioner.detail

import androidx.annotation.StringRes

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView

interface PractitionerDetailView : BaseEvents, LoadingView {
    fun getString(@StringRes resId: Int): String
    fun setAddress(value: String?)
    fun setDetailViewHeaderInfo(title: String, subtitle: String, isUploadedData: Boolean)
    fun setEmail(value: String?)
    fun setMessages(messages: List<Message>)
    fun setPhone(value: String?)
    fun setWebsite(value: String?)
    fun showDialog(model: EgaDialog)
    fun startExternalAction(action: String, data: String)
}
