/*
 * Shows the onboarding landing screens as three swipeable pages with tab indicators, a close
 * button and an action button. onCreate inflates the layout and wires both buttons. It waits for
 * the first global layout pass before building the pager, because each page's bottom padding
 * depends on where the action button lands. Closing goes through onBackPressed to the engine's
 * logout request. The action button persists the seen flag, reports onboarding finished and closes
 * the activity.
 */
package com.ibm.health.engine.landing

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.R
import com.ibm.health.engineDeps

internal class LandingActivity : BaseEngineActivity() {

    /**
     * Created in onCreate before any click can arrive; its haveBeenSeen setter writes the flag to
     * SharedPreferences.
     */
    private lateinit var screenRepository: LandingScreenRepository

    override fun onBackPressed() {
        // Back navigation does not finish the activity: super is never called, and the press
        // becomes a logout request to the health engine.
        contractDeps.healthEngine.onAppLogoutRequest(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenRepository = LandingScreenRepository(this)

        setContentView(R.layout.engine_landing_activity)

        findViewById<ImageButton>(R.id.ega_landing_close_button).setOnClickListener { handleCloseClick() }
        findViewById<MaterialButton>(R.id.ega_landing_action_button).setOnClickListener { handleActionClick() }

        // The pager needs the laid-out button position to compute the bottom padding of its pages.
        findViewById<MaterialButton>(R.id.ega_landing_action_button).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself first, so setupViewPager runs once; otherwise every
                // later layout pass would rebuild the fragments and adapter.
                override fun onGlobalLayout() {

                    findViewById<MaterialButton>(R.id.ega_landing_action_button)
                        .viewTreeObserver.removeOnGlobalLayoutListener(this)

                    setupViewPager()
                }
            }
        )
    }

    private fun handleCloseClick() {
        onBackPressed()
    }

    private fun handleActionClick() {
        screenRepository.haveBeenSeen = true

        engineDeps.healthEngine.onBoardingFinish(true, this)

        finish()
    }

    private fun setupViewPager() {

        val btn = findViewById<MaterialButton>(R.id.ega_landing_action_button)
        val container = btn.parent as View
        // Distance from the button's top edge to the bottom of its parent, so page content can
        // stay clear of the button area; e.g. a 1800 px container with the button at y = 1600
        // gives 200 px.
        val paddingHeight = (container.height - btn.y).toInt()

        val viewPager = findViewById<ViewPager>(R.id.ega_pager)
        val fragments = listOf(
            LandingFragment.createInstance(
                getString(R.string.engine_landing_screen_title1),
                getString(R.string.engine_landing_screen_info1),
                R.drawable.ega_ic_landing_screen_1,
                paddingHeight
            ),
            LandingFragment.createInstance(
                getString(R.string.engine_landing_screen_title2),
                getString(R.string.engine_landing_screen_info2),
                R.drawable.ega_ic_landing_screen_2,
                paddingHeight
            ),
            LandingFragment.createInstance(
                getString(R.string.engine_landing_screen_title3),
                getString(R.string.engine_landing_screen_info3),
                R.drawable.ega_ic_landing_screen_3,
                paddingHeight
            )
        )
        // All three fragments are built up front and handed to the adapter, which serves them by
        // position.
        viewPager.adapter = LandingFragmentsPagerAdapter(
            supportFragmentManager,
            fragments
        )

        val tabLayout = findViewById<TabLayout>(R.id.ega_tab_layout)
        // The adapter is already in place, so the tabs are created from its three pages and follow
        // swipes.
        tabLayout.setupWithViewPager(findViewById(R.id.ega_pager))
    }
}
