/*
 * Shows the generated medication plan barcodes in a landscape screen, one pager page per bitmap.
 * onCreate sets the layout and binds the presenter, which starts barcode generation. The presenter
 * then toggles the loading view and finally hands the bitmaps to showItems, which builds a fresh
 * pager adapter and fills it. The tabs act as page indicators and are hidden when there is at most
 * one code. onDestroy removes the adapter's fragments before the base class tears down.
 */
package com.ibm.health.ega.ui.medication.plan.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ibm.health.common.navigation.android.FixedOrientation
import com.ibm.health.common.navigation.android.Orientation
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.plan.share.fragments.MedicationPlanShareFragment
import com.ibm.health.ui.HuiLoadingView
import com.ibm.health.ui.util.setTransparentStatusBar

class MedicationPlanShareActivity : BaseActivity(), MedicationPlanShareView, FixedOrientation {

    override val orientation = Orientation.LANDSCAPE

    /**
     * Built lazily, so its dependencies are first resolved by the bind call in onCreate.
     */
    private val presenter: MedicationPlanSharePresenter by lazy {
        MedicationPlanSharePresenter(
            egaDeps.medication.generateMedicationPlanBarcodeUseCase(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Stays null until the first showItems call, so onDestroy uses a safe call and does nothing
     * when no codes arrived.
     */
    private var viewPagerAdapter: MedicationPlanShareViewPagerAdapter? = null

    companion object {

        /**
         * The composition id may be null and is stored under the key compositionId.
         */
        fun createIntent(context: Context, compositionId: String?) : Intent {
            val intent = Intent(context, MedicationPlanShareActivity::class.java)
            intent.putExtra("compositionId", compositionId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_medication_plan_share_activity)
        // Binding starts generation, so the layout must already be set for the loading and pager
        // views to be found.
        presenter.bind(this)
        window.setTransparentStatusBar(true)

        findViewById<TextView>(R.id.ega_dvh_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        viewPagerAdapter?.clearFragments()

        super.onDestroy()
    }

    /**
     * Page labels are 1-based: with three codes the first page gets label argument 1 and the last
     * gets 3.
     */
    override fun showItems(dmCodes: List<Bitmap>) {
        setupViewPager()
        viewPagerAdapter?.apply {
            dmCodes.forEach { bitmap ->
                addFragment(
                    MedicationPlanShareFragment.newInstance(
                        bitmap,
                        getString(
                            R.string.ega_medication_plan_share_page_label,
                            (dmCodes.indexOf(bitmap) + 1).toString()
                        )
                    )
                )
            }
            notifyDataSetChanged()
        }
        // With zero codes or one code, the tab strip is hidden.
        if (dmCodes.size <= 1) {
            findViewById<TabLayout>(R.id.ega_medication_plan_share_tab_layout).visibility = View.GONE
        }
    }

    override fun showLoadingForDmCodes() {
        if (findViewById<HuiLoadingView>(R.id.ega_loading_dmCodes).visibility != View.VISIBLE) {
            findViewById<HuiLoadingView>(R.id.ega_loading_dmCodes).visibility = View.VISIBLE
        }
    }

    override fun hideLoadingForDmCodes() {
        findViewById<HuiLoadingView>(R.id.ega_loading_dmCodes).visibility = View.GONE
    }

    private fun setupViewPager() {
        viewPagerAdapter = MedicationPlanShareViewPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.ega_medication_plan_dm_codes_view_pager).adapter = viewPagerAdapter
        findViewById<TabLayout>(R.id.ega_medication_plan_share_tab_layout).setupWithViewPager(
            findViewById<ViewPager>(R.id.ega_medication_plan_dm_codes_view_pager),
            true
        )
    }
}
