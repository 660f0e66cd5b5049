/*
 * Turns a click on an export type into a write-storage permission request. Once the permission is
 * granted, it calls the matching selection on the view and then closes the sheet. The clicked type
 * is kept in selectedType between the request and the answer.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.Manifest
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy

class BottomSheetSaveKeyPresenter (private val schedulerProvider: SchedulerProvider) :
    BasePresenter<BottomSheetSaveKeyView>() {

    /**
     * The last clicked type. Each click overwrites it and it is never cleared, so a later grant
     * uses the most recent choice.
     */
    private var selectedType: ExportedKeyTypePresentation.ExportedKeyType? = null

    fun onPermissionResponseGranted() {
        when (selectedType) {
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE -> view?.selectSavePdf()
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE -> view?.selectSavePhoto()
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE -> view?.selectSharePdf()
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE -> view?.selectSharePhoto()
            // No click has happened yet: nothing is selected, but the sheet is still dismissed.
            null -> Unit
        }
        view?.dismissBottomSheet()
    }

    override fun afterBind(view: BottomSheetSaveKeyView) {
        // Each emitted click stores its type and then requests WRITE_EXTERNAL_STORAGE. Events are
        // delivered on the main scheduler, and the subscription is made on compute.
        addDisposable(
            view.observeItemClicks()
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.compute)
                .subscribeBy(onNext = {
                    selectedType = it.typeExported
                    view.permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                })
        )
    }
}
