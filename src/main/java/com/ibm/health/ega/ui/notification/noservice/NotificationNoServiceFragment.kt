/*
 * Fragment that inflates a static layout, attaches its header frame's toolbar to the host activity
 * once the view exists, and forwards detail-header configuration to a
 * DetailHeaderConfigurationDelegate it owns.
 */
package com.ibm.health.ega.ui.notification.noservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.popupmenu.EgaPopupMenu

class NotificationNoServiceFragment : BaseFragment(), DetailHeaderConfigurer {

    /**
     * Each fragment instance owns one delegate, and every configure call is routed through it.
     */
    private val configurationDelegate = DetailHeaderConfigurationDelegate()

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_notification_no_service_active_fragment, container, false)

    /**
     * Toolbar setup is skipped when the host is not an AppCompatActivity; requireView succeeds
     * here because onCreateView has already returned the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? AppCompatActivity)?.apply {
            requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_profile_header).setupToolbar(this)
        }
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) =
        configurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
}
