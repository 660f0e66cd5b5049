/*
 * Shows the access-of-information screen: a header toolbar, links to FAQs, data privacy and data
 * export, and several paragraphs whose texts come from legalModule and dataExportModule. Two
 * bullet lists are drawn by showBullets. The profile-agreement list is drawn once from
 * legalModule. The accessed-information list comes from AccessOfInformationState and is redrawn
 * inside autoRun whenever that state changes. Bullet values are string resource ids, resolved when
 * each bullet is built.
 */
package com.ibm.health.engine.settings.legal.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.navigation.LegalNavigator
import com.ibm.health.contract.navigation.SupportNavigator
import com.ibm.health.engine.R
import com.ibm.health.engineDeps
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.util.getSpanned

class AccessOfInformationFragment : CommonBaseFragment() {
    /**
     * Read at construction, unlike the navigators, which are resolved lazily on first click
     * because they need findNavigator().
     */
    private val legalModule = contractDeps.legalModule
    private val dataExportModule = contractDeps.dataExportModule
    private val legalNavigator: LegalNavigator by lazy { contractDeps.navigators.legalNavigator(findNavigator()) }
    private val supportNavigator: SupportNavigator by lazy { contractDeps.navigators.supportNavigator(findNavigator()) }
    /**
     * Built from the use case on first access; its accessedInformation feeds the autoRun below.
     */
    private val state by reactiveState {
        AccessOfInformationState(
            scope = scope,
            useCase = engineDeps.accessOfInformationUseCase,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.engine_settings_access_of_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast fails with a ClassCastException when the host activity is not an
        // AppCompatActivity.
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_access_info_header)
            .setupToolbar(requireActivity() as AppCompatActivity)
        requireView().findViewById<TextView>(R.id.ega_access_info_faq_title).setOnClickListener {
            supportNavigator.openFaqs()
        }
        requireView().findViewById<TextView>(R.id.ega_access_info_privacy_title)
            .setOnClickListener {
                legalNavigator.openDataPrivacy()
            }
        requireView().findViewById<TextView>(R.id.ega_access_info_data_export_title)
            .setOnClickListener {
                legalNavigator.openDataExport()
            }
        // Static texts are set once per view creation; only the accessed-information list below
        // reacts to state.
        requireView().findViewById<TextView>(R.id.ega_access_info_general_paragraph).text =
            getSpanned(
                legalModule.provideAccessOfInformationDescription(),
            )
        requireView().findViewById<TextView>(R.id.ega_access_info_profile_agreement_paragraph).text =
            getSpanned(
                legalModule.provideProfileAgreementParagraph(),
            )
        requireView().findViewById<TextView>(R.id.ega_access_info_data_section_description_paragraph).text =
            getSpanned(
                dataExportModule.descriptionText
            )
        requireView().findViewById<TextView>(R.id.ega_access_info_profile_description_paragraph).text =
            getSpanned(
                legalModule.provideProfileDescriptionParagraph(),
            )
        showBullets(
            container = requireView().findViewById(R.id.ega_access_info_profile_agreement_container),
            values = legalModule.provideProfileAgreementParagraphInformation(),
        )
        // Reruns whenever state.accessedInformation changes, because autoRun tracks the values
        // read through get().
        autoRun {
            showBullets(
                container = requireView().findViewById(R.id.ega_access_info_profile_container),
                values = get(state.accessedInformation),
            )
        }
    }

    private fun showBullets(
        container: LinearLayout,
        values: List<Int>,
    ) {
        // Empty input hides the container. For example, three ids make it visible with three
        // bullets, while an empty list leaves it GONE with no children.
        container.visibility = if (values.isNotEmpty()) View.VISIBLE else View.GONE
        // Clears the old bullets first, so each autoRun rerun replaces the list instead of
        // appending a second copy.
        container.removeAllViews()
        values.forEach {
            HuiListElementBullet(container.context).apply {
                // it is a string resource id, so getString throws if an id has no matching
                // resource.
                setTextOrHide(getString(it))
                // getDimension gives the extra spacing in pixels as a float, and the multiplier 1f
                // keeps the normal line height.
                setLineSpacing(resources.getDimension(R.dimen.ega_grid_half), 1f)
                styleText()
            }.also {
                container.addView(
                    it,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // Only a top margin is set, so each bullet, including the first, sits
                        // ega_grid_one_half below whatever precedes it.
                        setMargins(
                            0,
                            container.resources.getDimensionPixelSize(R.dimen.ega_grid_one_half),
                            0,
                            0,
                        )
                    },
                )
            }
        }
    }
}
