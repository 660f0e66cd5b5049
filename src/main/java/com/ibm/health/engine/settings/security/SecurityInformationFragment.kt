/*
 * Shows the security information screen: it inflates a fixed layout, turns that layout's action
 * header into the host activity's toolbar, and attaches the representative banner to the same
 * header. It also implements DetailHeaderConfigurer by handing every configure call to a delegate
 * that it owns.
 */
package com.ibm.health.engine.settings.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.popupmenu.EgaPopupMenu

class SecurityInformationFragment : CommonBaseFragment(), DetailHeaderConfigurer {

    /**
     * One delegate per fragment instance does all the detail-header configuration work for
     * configure.
     */
    private val headerConfigDelegate: DetailHeaderConfigurationDelegate = DetailHeaderConfigurationDelegate()

    /**
     * The inflated view is not attached to container here because the fragment framework attaches
     * the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.engine_settings_information_security_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs the host to be an AppCompatActivity or it throws; if the header is
        // absent, the safe call skips toolbar setup.
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_security_information_header)
                ?.setupToolbar(requireActivity() as AppCompatActivity)
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
                Dependencies.representativeBannerInfo,
                requireView().findViewById(R.id.ega_security_information_header)
        )
    }

    override fun configure(
            configuration: DetailHeaderConfiguration,
            menuItems: List<EgaPopupMenu.Item>,
            menuItemActions: (EgaPopupMenu.Item) -> Unit,
            header: EgaDetailViewHeader,
            activity: AppCompatActivity,
            listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        // Passes all arguments through unchanged.
        headerConfigDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }
}
