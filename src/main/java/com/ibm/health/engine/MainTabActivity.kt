/*
 * Hosts the main screen, a ViewPager2 of tabs gathered from every embedded module, sorted by the
 * configured order and bound to a TabLayout through TabLayoutMediator. onCreate wires up the
 * toolbar, banner, FAB and pager, and starts two reactive autoRun blocks that keep the
 * notification badge and the promoted-tab markings in step with their state flows. onResume
 * re-reads the tab list and can show the migration confirmation and the onboarding tooltips. A
 * back press goes first to the navigator, then to any open bottom sheet, then to the consent
 * sheet, and only otherwise starts logout. The loading container and the FAB are shared state that
 * the loading, logout and cancel methods switch between the Add, Cancel and Hidden states.
 */
package com.ibm.health.engine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ensody.reactivestate.AutoRunner
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.contract.RepresentativeBannerProvider
import com.ibm.health.contract.components.LoadingViewCancelable
import com.ibm.health.contract.contractDeps
import com.ibm.health.engineDeps
import com.ibm.health.engine.bottomsheet.MainTabBottomSheet
import com.ibm.health.engine.databinding.EngineMainTabActivityLayoutBinding
import com.ibm.health.engine.notificationcenter.NotificationCenterActivity
import com.ibm.health.engine.onboarding.tooltips.OnboardingPreferences
import com.ibm.health.engine.onboarding.tooltips.OnboardingToolTipDialogFactory
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.engine.util.TabSorter
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.listeners.SimpleOnTabSelectedListener
import com.ibm.health.ui.util.setRGBA8PixelFormat
import kotlinx.coroutines.flow.StateFlow
import kotlin.LazyThreadSafetyMode

/**
 * This class implements the main screen of the EGA app. It is basically displaying a [TabLayout] with tabs for the
 * different [EmbeddedTab]s.
 */
@Suppress("TooManyFunctions")
class MainTabActivity : HealthEngineActivity(), BottomSheetActivity, LoadingViewCancelable, MainTabView {

    companion object {
        /**
         * Request code passed by openNotificationCenter; onActivityResult matches on it to read
         * the tab name sent back by the notification center.
         */
        const val RESULT_NOTIFICATION_CENTER = 2
        /**
         * Tag that onBackPressed looks up to decide whether back should close the consent sheet
         * and show the permission denied dialog instead of logging out.
         */
        const val CONSENT_SHEET_TAG = "CONSENT_SHEET_TAG"
    }

    private val notificationCenterHasUnreadEntriesUseCase =
        Dependencies.notificationCenterHasUnreadEntriesUseCase
    private val onboardingPreferences by lazy { OnboardingPreferences.getInstance(this) }
    /**
     * Index of the next onboarding tooltip. It lives in the activity so onResume continues the
     * sequence at the step reached, and it goes back to 0 once the user finishes.
     */
    private var pendingTooltipStep: Int = 0
    /**
     * Read directly in onCreateOptionsMenu for the badge's first state, and reactively in the
     * first autoRun block for later changes.
     */
    private val hasUnreadEntries: StateFlow<Boolean> =
        notificationCenterHasUnreadEntriesUseCase.hasUnreadEntries
    /**
     * Holds the badge autoRun; the second autoRun started in onCreate is not stored.
     */
    private lateinit var autoRunner: AutoRunner<Unit>

    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        EngineMainTabActivityLayoutBinding.inflate(layoutInflater)
    }

    private val tabSorter = TabSorter()
    /**
     * Recomputed on each read. It flattens the tab entries of every embedded module in module
     * order, then sorts them by the configured tabOrdering. For example, modules with [x, y] and
     * [z] give [x, y, z] before sorting.
     */
    val tabEntries: List<EmbeddedTabEntry>
        get() {
            val tabs = ArrayList<EmbeddedTabEntry>()
            engineDeps.healthEngine.embeddedModules.value.forEach { module ->
                tabs.addAll(module.tabEntries)
            }
            return tabSorter.sortTabs(tabs, contractDeps.healthEngine.config.tabOrdering)
        }

    /**
     * Built on first use with the list current at that moment; refreshAdapter later assigns a
     * fresh list.
     */
    private val tabAdapter by lazy {
        MainTabActivityAdapter(this).also {
            it.tabEntries = tabEntries
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = tabAdapter.getPageTitle(position)
    }

    /**
     * Returns null when no module implements RepresentativeBannerProvider or the first one has no
     * info; showBanner then leaves the banner hidden.
     */
    private fun findRepresentativeBanner(): Spanned? {
        // Only the first module that provides a representative banner is used.
        return engineDeps.healthEngine.embeddedModules.value
            .filterIsInstance<RepresentativeBannerProvider>()
            .firstOrNull()?.representativeBannerInfo
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The navigator gets the first chance; Abort means it has handled the press and nothing
        // else may react.
        if (navigator.onBackPressed() == Abort) {
            return
        }
        val baseBottomSheetFragment =
            supportFragmentManager.findFragmentByTag("BottomSheet") as? BaseBottomSheetFragment
        // Both sheet handlers are called before either result is tested, so each sheet sees the
        // same press.
        val baseBottomSheetFragmentBackPressStatus =
            baseBottomSheetFragment?.onBackPressed()
                ?: false
        // Only the topmost fragment is checked, and only if it is a HuiBottomSheet; an empty
        // fragment list gives false.
        val simpleHuiBottomSheetBackPressStatus =
            (supportFragmentManager.fragments.lastOrNull() as? HuiBottomSheet)?.handleBackPress(
                supportFragmentManager,
            ) ?: false
        val isShowingConsentSheet =
            supportFragmentManager.findFragmentByTag(CONSENT_SHEET_TAG) != null

        if (baseBottomSheetFragmentBackPressStatus || simpleHuiBottomSheetBackPressStatus) {
            return // Closed sheet consuming back press event
        }
        if (isShowingConsentSheet) {
            // Pop the consent sheet and show the permission denied dialog instead of logging out directly
            supportFragmentManager.popBackStack()
            showPermissionDeniedDialog()
            return
        }
        // Reached only when neither the navigator, a sheet nor the consent sheet took the press.
        handleLogout()
    }

    private fun handleLogout() {
        // Hides the banner and FAB and shows the loading container while logout runs; nothing here
        // hides the container again.
        binding.egaActivityHomeBanner.isVisible = false
        binding.egaActivityHomeFab.state = FabState.Hidden
        binding.egaActivityHomeLoadingContainer.isVisible = true
        IbmHealthEngineActions.logoutOnBackPressed()
    }

    /**
     * Shows the permission denied dialog; confirming it logs the user out.
     */
    private fun showPermissionDeniedDialog() {
        val egaDialog = EgaDialog.Text(
            titleRes = R.string.ega_app2app_permission_denied_message_title,
            message1Res = R.string.ega_app2app_permission_denied_message_text,
            positiveAction = {
                IbmHealthEngineActions.logoutOnBackPressed()
            }, lottieAnimation = R.raw.ega_file_sharing_disabled
        )
        showDialog(egaDialog)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // let { true } runs the Unit-returning action and reports the item as handled.
            android.R.id.home -> handleLogout().let { true }

            R.id.settings -> openSettings().let { true }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_timeline_settings, menu)

        menu?.findItem(R.id.settings)?.icon?.setTint(
            ContextCompat.getColor(
                this,
                R.color.ega_hui_onBrandBase,
            ),
        )

        val menuItem = menu?.findItem(R.id.ega_notification_center_item)
        val actionView = menuItem?.actionView

        // The notification item uses a custom action view, so clicks go to its root view and the
        // badge takes the current unread state; later changes reach the badge through the autoRun
        // in onCreate.
        if (actionView != null) {
            actionView.findViewById<View>(R.id.ega_notification_root).setOnClickListener {
                openNotificationCenter()
            }

            actionView.findViewById<View>(R.id.ega_notification_badge).visibility =
                if (hasUnreadEntries.value) View.VISIBLE else View.GONE
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        IbmHealthEngineActions.triggerMainActivityStarted(this)
        // Paired with onStop, which hides the whole hierarchy from accessibility services while
        // the activity is stopped; onStart makes it reachable again.
        binding.egaActivityHomeRoot.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onStop() {
        binding.egaActivityHomeRoot.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        super.onStop()
    }

    private fun createTabSelectedListener() = object : SimpleOnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) {
                return
            }
            // The first tab is recognised by its text, not its position: the tab label is compared
            // with the string of the engine's first tab entry.
            val isFirstTab =
                getString(engineDeps.healthEngine.tabEntries[0].titleStringRes) == tab.text.toString()
            // Expands the app bar without animation on the first tab and collapses it on any
            // other.
            binding.egaActivityHomeAppbar.setExpanded(isFirstTab, false)
            if (!isFirstTab) {
                val headerLayoutParams =
                    binding.egaActivityHomeAppbar.layoutParams as CoordinatorLayout.LayoutParams
                // With a null outline provider the collapsed bar casts no elevation shadow.
                binding.egaActivityHomeAppbar.outlineProvider = null
                // A behavior whose drag callback refuses every drag is installed only when none
                // exists; an existing behavior is left as it is.
                val behavior = headerLayoutParams.behavior as AppBarLayout.Behavior?
                if (behavior == null) {
                    headerLayoutParams.behavior = AppBarLayout.Behavior().apply {
                        setDragCallback(
                            object : AppBarLayout.Behavior.DragCallback() {
                                // Prevent dragging the app bar
                                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                    return false
                                }
                            },
                        )
                    }
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Reselecting a tab asks its fragment to scroll to the top if it implements
            // EmbeddedTab; other fragments ignore the gesture.
            tab?.position?.let {
                val fragmentWithHeightChecker = tabAdapter.getCurrentFragment(it) as? EmbeddedTab
                fragmentWithHeightChecker?.scrollToTop()
            }
        }
    }

    private fun showBanner(isInRepresentativeMode: Boolean) {
        // The banner appears only in representative mode and only when some module supplies text;
        // otherwise it keeps its layout visibility.
        if (isInRepresentativeMode) {
            findRepresentativeBanner()?.let {
                binding.egaActivityHomeBanner.text = it
                binding.egaActivityHomeBanner.isVisible = true
            }
        }
    }

    private fun setupToolbar(isInRepresentativeMode: Boolean) {
        setSupportActionBar(binding.egaTimelineToolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)

            // Config decides whether the up arrow shows. Representative mode picks a different
            // drawable, tinted with the same colour as the settings icon.
            if (contractDeps.healthEngine.config.shouldDisplayBackButton) {
                setDisplayHomeAsUpEnabled(true)

                val drawableResId = if (isInRepresentativeMode) {
                    R.drawable.ega_main_insurant_back
                } else {
                    R.drawable.ega_common_back_arrow
                }
                val drawable = ContextCompat.getDrawable(
                    this@MainTabActivity,
                    drawableResId,
                )
                val color = ContextCompat.getColor(this@MainTabActivity, R.color.ega_hui_onBrandBase)
                drawable?.setTint(color)
                setHomeAsUpIndicator(drawable)
            }
        }

        binding.egaTimelineToolbar.title = getString(
            orHealthConnectText(
                R.string.ega_title,
                R.string.ega_title_2021,
            ),
        )
    }

    // region orchestration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        IbmHealthEngineActions.subscribeOnProgress(
            binding.egaActivityHomeLoadingProgress,
            this,
        )
        binding.egaActivityHomeFab.setContentDescription(R.string.engine_activity_home_fab_add_content_desc)
        binding.egaActivityHomeFab.setActionLabel(R.string.ega_accessibility_activate_label)
        binding.egaActivityHomeFab.setOnClickListener {
            openMainTabBottomSheet()
        }

        // Read once at creation, so the banner and toolbar icon do not follow later changes to the
        // representative login.
        val isInRepresentativeMode =
            contractDeps.representativeLoginRepository.isRepresentativeLogin.value

        showBanner(isInRepresentativeMode)
        setupToolbar(isInRepresentativeMode)
        window.setRGBA8PixelFormat()

        IbmHealthEngineActions.triggerMainActivityCreated(this)

        // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
        // throws when the pager has no adapter.
        binding.egaActivityHomePager.adapter = tabAdapter

        // The true flag rebuilds the tabs when the adapter's data changes; the false flag turns
        // off smooth scrolling when a tab is clicked.
        TabLayoutMediator(
            binding.egaTabLayoutFilter,
            binding.egaActivityHomePager.viewPager2,
            true,
            false,
        ) { tab: TabLayout.Tab, position: Int ->
            setTabTitle(tab, position)
        }.attach()
        // Runs only here, after attach has created the tab views it adjusts.
        adjustTabPadding()

        binding.egaTabLayoutFilter.addOnTabSelectedListener(createTabSelectedListener())

        // Runs again whenever hasUnreadEntries emits. findViewById returns null before the menu is
        // inflated, which is why the call is null-tolerant.
        autoRunner = autoRun {
            val showNotification = get(this@MainTabActivity.hasUnreadEntries)
            findViewById<View>(R.id.ega_notification_badge)?.isVisible = showNotification
        }

        // Recomputes the set of tabs to mark as promoted whenever either repository flow emits.
        autoRun {
            val promotedFeatures =
                get(contractDeps.featurePromotionRepository.promotedFeatures())
            val promotedSections =
                get(contractDeps.sectionPromotionRepository.promotedSections())

            // Example: features [A unseen, B seen] and sections [A, C] give {A, C}; toSet merges
            // the duplicate A.
            val modifiedTabs = promotedFeatures
                .filter { !it.seenByUser }
                .map { it.featureTab }

            val allModifiedTabs =
                (modifiedTabs + promotedSections.map { it.featureTab }).toSet()

            tabAdapter.decorateTabs(binding.egaTabLayoutFilter, allModifiedTabs)
        }
    }

    private fun adjustTabPadding() {
        val horizontalMargin =
            resources.getDimensionPixelSize(R.dimen.ega_timeline_tab_label_margin)

        // The TabLayout's first child is the strip that holds the tab views; without it there is
        // nothing to adjust.
        val tabsView = binding.egaTabLayoutFilter.getChildAt(0) as? ViewGroup ?: return
        val numberOfTabs = tabsView.childCount
        if (numberOfTabs <= 0) {
            return
        }
        for (index in 0 until numberOfTabs) {
            val tabView = tabsView.getChildAt(index)
            // Replace the horizontal paddings of the tabs with margins
            tabView.setPadding(0, tabView.paddingTop, 0, tabView.paddingBottom)
            (tabView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // With a margin of 8px and three tabs, the first gets 8 at start and 8 at end and
                // the others 0 and 8. That leaves 8 between tabs and at both edges.
                marginStart = if (index == 0) horizontalMargin else 0
                marginEnd = horizontalMargin
            }
            tabView.requestLayout()
        }
    }

    // endregion

    // region UI implementation

    override fun onRequestRefresh() {
        // Refreshes every attached fragment that implements EmbeddedTab, not only the visible one.
        supportFragmentManager.fragments.forEach {
            (it as? EmbeddedTab)?.doRefresh()
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun openSettings() {
        val settingsIntent = Intent(this, MainSettingsActivity::class.java)
        startActivity(settingsIntent)
    }

    private fun openMainTabBottomSheet() {
        navigator.push(MainTabBottomSheet())
    }

    override fun hideCancelableLoading() {
        // Puts the FAB back to Add and replaces the cancel callback set by showCancelableLoading
        // with the sheet opener.
        binding.egaActivityHomeLoadingContainer.isVisible = false
        binding.egaActivityHomeFab.state = FabState.Add
        binding.egaActivityHomeFab.setOnClickListener {
            openMainTabBottomSheet()
        }
    }

    override fun selectTab(tabToOpen: String?) {
        tabToOpen?.let { navigateToTab(tabToOpen) }
    }

    override fun showBottomSheet(bottomSheet: Fragment, tag: String) {
        // The sheet is added over the content root and put on the back stack under its tag, so
        // back pops it. The animations cover enter, exit, pop enter and pop exit.
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(tag)
            .setCustomAnimations(
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide,
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide,
            )
            .add(android.R.id.content, bottomSheet, tag)
            .commit()
    }

    override fun showCancelableLoading(cancelClickedCallback: (Unit) -> Unit) {
        binding.egaActivityHomeLoadingContainer.isVisible = true
        binding.egaActivityHomeFab.state = FabState.Cancel
        // Until hideCancelableLoading runs, a FAB click triggers cancellation instead of opening
        // the sheet.
        binding.egaActivityHomeFab.setOnClickListener { cancelClickedCallback(Unit) }
    }

    /**
     * Tabs are matched by label text. It returns early when the wanted tab is already selected and
     * otherwise selects the first match; with no match the selection stays the same.
     */
    override fun navigateToTab(tabName: String) {
        val tabLayout = binding.egaTabLayoutFilter
        val currentTab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
        if (currentTab?.text.toString() == tabName) {
            return
        }

        for (i in 0..tabLayout.tabCount) {
            val searchedTab = tabLayout.getTabAt(i)
            if (searchedTab?.text.toString() == tabName) {
                searchedTab?.select()
                return
            }
        }
    }

    // endregion

    private fun showOnboardingTooltip(section: Int) {
        // Each onNext raises the step and shows the next dialog by calling this method again.
        // onDone resets the step and clears showToolTipsOnStart, so onResume no longer starts the
        // sequence.
        val onboardingToolTipDialog = OnboardingToolTipDialogFactory.create(
            context = this,
            step = section,
            onNext = {
                pendingTooltipStep = section + 1
                showOnboardingTooltip(pendingTooltipStep)
            },
            onDone = {
                pendingTooltipStep = 0
                onboardingPreferences.showToolTipsOnStart = false
            },
        )
        onboardingToolTipDialog.showSafe(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()

        // Confirm a finished migration to the user
        if (contractDeps.healthEngine.isInMigrationMode) {
            // Confirming clears the migration flag; until then the dialog is shown on every
            // resume.
            val egaDialog = EgaDialog.Message(
                titleRes = R.string.ega_migration_success_title,
                messageRes = R.string.ega_migration_success_text,
                positiveButtonText = R.string.ega_ok,
                positiveAction = {
                    contractDeps.healthEngine.isInMigrationMode = false
                },
            )
            showDialog(egaDialog)
        }

        // Re-reads the tab list on every resume, so modules that changed while the activity was in
        // the background are picked up.
        refreshAdapter()

        if (contractDeps.healthEngine.config.showOnBoardingToolTips) {
            // Tooltips need both the engine config flag and the stored preference, and they resume
            // at pendingTooltipStep.
            if (onboardingPreferences.showToolTipsOnStart) {
                showOnboardingTooltip(pendingTooltipStep)
            }
        }
    }

    fun refreshAdapter() {
        // Assigns a freshly sorted list; the adapter's setter decides how the pager updates.
        tabAdapter.tabEntries = tabEntries
    }

    private fun openNotificationCenter() {
        val intent = Intent(this, NotificationCenterActivity::class.java)
        // The result comes back in onActivityResult under RESULT_NOTIFICATION_CENTER.
        startActivityForResult(intent, RESULT_NOTIFICATION_CENTER)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RESULT_NOTIFICATION_CENTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The NOTIFICATION_TYP extra carries a tab title, which navigateToTab matches
                    // against the tab labels.
                    data?.extras?.getString("NOTIFICATION_TYP")?.let { tab ->
                        navigateToTab(tab)
                    }
                }
            }
        }
        // Every result, the notification center's included, is passed on to the engine after local
        // handling.
        IbmHealthEngineActions.triggerActivityResult(
            activity = this,
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that later intent reads see the new one instead of the
        // launching intent.
        setIntent(intent)
        val args: MainTabActivityNav = getArgs()
        // The tab changes only when the arguments carry a non-null tabName.
        args.tabName?.let { navigateToTab(it) }
    }
}
