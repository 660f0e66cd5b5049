/*
 * Shows a scanned document page with only keep and retry actions, because the action center row is
 * hidden. The scan path and a delete flag live in the fragment arguments. The back handler deletes
 * the file unless saveAndExit cleared the flag first. The image and click listeners are bound in
 * onResume, so they are set again each time the fragment resumes.
 */
package de.fendevia.serviceapp.modules.service.sendDocument.scanner

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.squareup.picasso.Picasso

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.LastScan
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.tools.FileUtils

import java.io.File

import kotlin.jvm.JvmStatic

class DocumentScanCheckFragment : BaseFragment() {

    companion object {

        private const val SCAN_FILE_PATH = "SCAN_FILE_PATH"
        private const val DELETE_IMAGE = "DELETE_IMAGE"

        @JvmStatic
        fun createInstance(scan: File): DocumentScanCheckFragment {
            val fragment = DocumentScanCheckFragment()
            val bundle = Bundle()
            bundle.putString(SCAN_FILE_PATH, scan.absolutePath)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val isTitleBarVisible: Boolean = false
    override val isTabBarVisible: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_check_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hiding the whole container also removes the "more" option, so only a single page can be
        // checked here.
        requireView().findViewById<RelativeLayout>(R.id.actionCenterContainer).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        Picasso.get().load(scan).into(requireView().findViewById<android.widget.ImageView>(R.id.photo))

        requireView().findViewById<HEKTextView>(R.id.retryButton).setOnClickListener {
            discardImage()
        }
        requireView().findViewById<HEKTextView>(R.id.continueButton).setOnClickListener {
            saveAndExit()
        }
    }

    private fun showScanError(messageResId: Int) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.bonus_deep_link_wrong_info_title)
            .setMessage(messageResId)
            .setNegativeButton(R.string.generic_cancel) { di, i ->
                val activity = activity

                if (activity != null) {
                    di.dismiss()
                    discardImage()
                    activity.onBackPressed()
                }
            }
            .setPositiveButton(R.string.generic_repeat) { di, i ->
                di.dismiss()
                discardImage()
            }
            .setCancelable(false)
            .show()
        LastScan.clear(requireContext())
    }

    /**
     * The flag defaults to true, so a back press before either button deletes the scan.
     */
    override fun onBackPressed(): Boolean {
        if (isDeleteImage) {
            FileUtils.deleteFile(scan)
        }
        return super.onBackPressed()
    }

    /**
     * The flag is cleared first, so the back press that follows keeps the file.
     */
    private fun saveAndExit() {
        isDeleteImage = false
        requireActivity().onBackPressed()
    }

    /**
     * The file is deleted immediately, and the flag stays true, so onBackPressed also tries to
     * delete it.
     */
    private fun discardImage() {
        isDeleteImage = true
        FileUtils.deleteFile(scan)
        requireActivity().onBackPressed()
    }

    /**
     * An absent path gives an empty string, and Picasso and FileUtils then receive a File built
     * from it.
     */
    private val scan: File
        get() = File(requireArguments().getString(SCAN_FILE_PATH, ""))

    /**
     * Stored in the arguments bundle, the flag reads true until saveAndExit sets it to false.
     */
    private var isDeleteImage: Boolean
        get() = requireArguments().getBoolean(DELETE_IMAGE, true)
        set(delete) {
            requireArguments().putBoolean(DELETE_IMAGE, delete)
        }
}
