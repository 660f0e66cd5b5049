/*
 * Shows the diagnoses recorded on ambulant claims for one quarter and year, taken from the
 * navigation args. The presenter is created on first use. It is bound in onStart and unbound in
 * onStop, and while bound it calls back configureHeader, configureList and setLoading to fill the
 * header frame and the list. The onCreate step must run before any of those callbacks, because it
 * sets the layout and installs the list adapter that configureList casts. The configure method
 * from DetailHeaderConfigurer is passed straight to a delegate.
 */
package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.args
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.listOfNotBlank

class EncounterAmbulantDiagnosesDetailActivity : BaseActivity(), EncounterAmbulantDiagnosesView, DetailHeaderConfigurer {

    private val configurationDelegate = DetailHeaderConfigurationDelegate()

    /**
     * The presenter is built on first access, so args must be an
     * EncounterAmbulantDiagnosesDetailActivityNav by then, or the cast throws.
     */
    private val presenterLazy = lazy {
        egaDeps.run {
            val nav = args as EncounterAmbulantDiagnosesDetailActivityNav
            EncounterAmbulantDiagnosesDetailPresenter(nav.quarter, nav.year, claim.ambulantClaimInteractor(), schedulerProvider)
        }
    }

    /**
     * Every access returns the same lazily created presenter.
     */
    private val loadingDialogManager get() = presenterLazy.value

    override fun close() = finish()

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        configurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }

    override fun configureHeader(configuration: DetailHeaderConfiguration) {
        // The subtitle joins the non-blank parts with a newline. With subtitle1 "2. X 2021" and
        // the resolved subtitle2 text, the subtitle has two lines; a blank part is dropped.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_dv_header).setupHeader(
            configuration.title.orEmpty(),
            listOfNotBlank(configuration.subtitle1, getString(configuration.subtitle2)).joinToString("\n")
        )
    }

    /**
     * The cast relies on DetailActivityUtil.initialize in onCreate having set a DetailViewAdapter
     * on this list.
     */
    override fun configureList(list: List<DetailViewPresentation>) {
        (findViewById<RecyclerView>(R.id.ega_encounter_details_list).adapter as DetailViewAdapter).setData(list)
    }

    override fun setLoading(isLoading: Boolean) {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_dv_header).setLoading(isLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_hui_encounter_diagnoses_detail_activity)
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_dv_header).setupToolbar(this)
        // Installs the adapter that configureList later casts to DetailViewAdapter.
        DetailActivityUtil.initialize(findViewById(R.id.ega_encounter_details_list), false, this)
    }

    override fun onStart() {
        super.onStart()
        // Binding here lets the presenter's afterBind reload the quarter's claims each time the
        // screen starts.
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop so no presenter callbacks reach the view after it stops.
        loadingDialogManager.unbind()
        super.onStop()
    }
}
