/*
 * Hosts the anamnesis upload step as bottom-sheet content: it inflates a layout with an upload
 * animation, tints two layers of that animation, and sets the sheet to wrap its content with a
 * loading bar state. The presenter is built lazily from the egaDeps anamnesis dependencies, bound
 * in onStart and unbound in onStop, and binding is what starts the upload. When the presenter
 * reports success it calls dismissBottomSheet with true.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.setViewColor

class AnamnesisUploadFragment : BaseFragment(), AnamnesisUploadView, BottomSheetDelegate {

    companion object {
        fun createInstance() =
            AnamnesisUploadFragment()
    }

    /**
     * Created on first access, so every bind across start and stop cycles reuses one presenter
     * instance.
     */
    private val presenter by lazy {
        AnamnesisUploadPresenter(
            egaDeps.anamnesis.uploadAnamnesisUseCase(),
            egaDeps.anamnesis.responseStore(),
            egaDeps.anamnesis.questionnaireStore(),
            egaDeps.schedulerProvider
        )
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_anamnesis_upload, container, false)

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, so the layout and sheet state are already set up when
        // binding starts the upload.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(this, BottomSheet.BottomBarState.Loading)
        applyViewColors()
    }

    private fun applyViewColors() {
        // Skipped when the fragment has no context; requireView returns the view here because this
        // runs from onViewCreated.
        this.context?.let { context ->
            val anamnesisUpload =
                requireView().findViewById<LottieAnimationView>(R.id.ega_anamnesis_upload_graphic)

            anamnesisUpload.setViewColor(
                context,
                KeyPath("upload_files_front", "UI03"),
                R.color.ega_hui_onBrandAccentDark
            )
            anamnesisUpload.setViewColor(
                context,
                KeyPath("upload_files_bg", "Action01"),
                R.color.ega_hui_infoLight
            )
        }
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet(this)?.dismissBottomSheet(requestRefresh)
    }
}
