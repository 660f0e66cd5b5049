/*
 * Shows the four ways to export a registration key (save or share, as PDF or as photo) in a list
 * inside a bottom sheet, and passes the chosen one to the hosting Activity. The fragment is the
 * view for BottomSheetSaveKeyPresenter, which onStart binds. The presenter watches list clicks,
 * remembers the chosen type and asks for write-storage permission through permissionManager. The
 * answer comes back to onPermissionResponse. If the permission is granted, the presenter calls one
 * of the select methods, and that method hands the type to the Activity through
 * OnItemSelectedListener. List rendering and click events are delegated to the wrapped
 * EgaListFragment.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import com.ibm.health.ui.permission.PermissionHandler
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.doReplaceFragment

/**
 * The list fragment comes in through the constructor because Kotlin interface delegation ("by
 * listFragment") needs the delegate as a constructor value. onViewCreated later puts this same
 * instance into the layout, so the delegated calls and the list on screen act on one fragment.
 */
class BottomSheetSaveKeyFragment private constructor(
    private val listFragment: EgaListFragment<ExportedKeyTypePresentation>
) : BaseFragment(),
    BottomSheetSaveKeyView,
    EgaListView<ExportedKeyTypePresentation> by listFragment,
    BottomSheetDelegate,
    HuiBottomSheetDelegate {

    /**
     * Public no-argument constructor, which the Android fragment framework needs to recreate the
     * fragment; it builds a new list fragment to act as the delegate.
     */
    constructor() : this(EgaListFragment())

    /**
     * Built with this fragment as its handler. After each click the presenter requests
     * WRITE_EXTERNAL_STORAGE through it, and the answer arrives in onPermissionResponse.
     */
    override val permissionManager = PermissionManager(this)

    // Both supertypes implement the hook; permission answers go to the PermissionHandler's.
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<BottomSheetSaveKeyView>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)

    /**
     * The Activity this fragment attaches to must implement this; onAttach checks it, and the
     * select methods rely on it when they cast requireContext().
     */
    interface OnItemSelectedListener {
        fun onItemSelected(type: ExportedKeyTypePresentation.ExportedKeyType?)
    }

    /**
     * Closes the sheet only when the parent fragment is a HuiBottomSheetFragment; with any other
     * parent the safe cast yields null and nothing happens.
     */
    override fun dismissBottomSheet() {
        (parentFragment as? HuiBottomSheetFragment)?.popBackstack()
    }

    /**
     * Check if attached Activity implements @see OnItemSelectedListener.
     * @param context context to check for the implements method
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails when the fragment attaches rather than waiting for the first selection, where the
        // cast in the select methods would otherwise fail.
        if (context !is OnItemSelectedListener) {
            throw IllegalStateException("Activity must implement OnItemSelectedListener")
        }
    }

    /**
     * Dismisses the bottomSheet with confirmation when the bottom bar is in cancel state.
     *
     * @return always true
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // In any other bottom bar state the click returns true without doing anything.
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            bottomSheet.dismissBottomSheetWithConfirmation()
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_authentication_registration_save_key_fragment, container, false)
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Answers for other permissions are ignored, but the back stack is still popped below.
        if (permissionResponse.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            when {
                // If granted, the presenter forwards the type remembered from the last click. A
                // denial is only logged, so the Activity is not told about it.
                permissionResponse.isGranted -> presenter.onPermissionResponseGranted()
                else -> Lumber.w { permissionDeniedMessage() }
            }
        }
        (parentFragment as? HuiBottomSheetFragment)?.popBackstack()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop ties click handling to the started state; the list
        // is filled only after binding.
        presenter.bind(this)
        hideLoading()
        // First read of keyTypes. The context is attached by now, and the lazy list is built once
        // and reused on every later start.
        displayList(keyTypes)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Hide the header and add EgaListFragment to render key types.
     * @param view Base bottom sheet view
     * @param savedInstanceState attached bundle object
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Puts the same list fragment that serves as the delegate into the ega_type_list
        // container.
        childFragmentManager.doReplaceFragment(R.id.ega_type_list, "KeyTypeListFragment", true) { listFragment }

        // removes bottom margin
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0

        view.findViewById<View>(R.id.ega_header).visibility = View.GONE
    }

    /**
     * Notifies Activity to save registration key as PDF
     */
    override fun selectSavePdf() {
        (requireContext() as OnItemSelectedListener).onItemSelected(PDF_SAVE)
    }

    /**
     * Notifies Activity to save registration key as photo
     */
    override fun selectSavePhoto() {
        (requireContext() as OnItemSelectedListener).onItemSelected(PHOTO_SAVE)
    }

    /**
     * Notifies Activity to share registration key as PDF
     */
    override fun selectSharePdf() {
        (requireContext() as OnItemSelectedListener).onItemSelected(PDF_SHARE)
    }

    /**
     * Notifies Activity to share registration key as photo
     */
    override fun selectSharePhoto() {
        (requireContext() as OnItemSelectedListener).onItemSelected(PHOTO_SHARE)
    }

    /**
     * Message logged when the permission to save key as photo or PDF is denied
     */
    private fun permissionDeniedMessage(): String {
        return "Write External storage permission denied"
    }

    /**
     * All three hooks return false: no confirmation alert before cancelling or on back press, and
     * onActionButtonClicked reports false.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling() = false
    override fun shouldShowConfirmationAlertBeforeBackPress() = false
    override fun onActionButtonClicked() = false

    /**
     * Created on first use in onStart with the scheduler provider from egaDeps; one presenter
     * lives as long as the fragment.
     */
    private val presenter: BottomSheetSaveKeyPresenter by lazy {
        BottomSheetSaveKeyPresenter(egaDeps.schedulerProvider)
    }

    /**
     * The order of the items here is the display order: save PDF, share PDF, save image, share
     * image. If no context is attached at the first read, the list stays empty, because lazy keeps
     * that first result.
     */
    private val keyTypes: List<ExportedKeyTypePresentation> by lazy {
        mutableListOf<ExportedKeyTypePresentation>().also { list ->
            context?.let { context ->
                val saveAsPdfText = context.getString(R.string.ega_settings_securitykey_save_pdf_label)
                val shareAsPdfText = context.getString(R.string.ega_settings_securitykey_share_pdf_label)
                val saveAsImageText = context.getString(R.string.ega_settings_securitykey_save_image_label)
                val shareAsImageText = context.getString(R.string.ega_settings_securitykey_share_image_label)

                list.add(ExportedKeyTypePresentation(PDF_SAVE, saveAsPdfText))
                list.add(ExportedKeyTypePresentation(PDF_SHARE, shareAsPdfText))
                list.add(ExportedKeyTypePresentation(PHOTO_SAVE, saveAsImageText))
                list.add(ExportedKeyTypePresentation(PHOTO_SHARE, shareAsImageText))
            }
        }
    }
}
