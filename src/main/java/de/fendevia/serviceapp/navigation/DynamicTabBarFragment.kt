package de.fendevia.serviceapp.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicButtonBuilder
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicTextBuilder
import de.fendevia.serviceapp.generic.LifecycleCallbackFragment
import de.fendevia.serviceapp.generic.animations.DropDownAnimation
import de.fendevia.serviceapp.navigation.interfaces.DynamicTabBarView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * fragment representing the navigation ui, based on @property tabData
 */
class DynamicTabBarFragment : LifecycleCallbackFragment(), DynamicTabBarView, CoroutineScope {

    /* region Setup */

    companion object {
        const val ARG_TAB_DATA = "ARG_TAB_DATA"

        /**
         * create a new [DynamicTabBarFragment] with the target data as arguments
         */
        fun getInstance(data: String): DynamicTabBarFragment {
            return DynamicTabBarFragment().apply {
                this.arguments = getArguemntBundel(data)
            }
        }

        /**
         * helper for creating a bundle containing all arguemnts, required to
         * successfully create a new instance
         */
        fun getArguemntBundel(data: String): Bundle {
            return Bundle().apply {
                putString(ARG_TAB_DATA, data)
            }
        }
    }


    /* Tab controlling logic */

    private var heightIfVisiblePx: Int = 0
    private var isTabBarVisible: Boolean = false

    private var presenter: DynamicTabBarPresenter? = null


    /* Data for creating the dynamic tabs */

    /** data for populating the navigation elements */
    private lateinit var tabData: JsonArray
    /** creates views representing the navigation elements */
    private var buttonBuilder: DynamicButtonBuilder? = null


    /* Coroutines */

    private val job: CompletableJob = Job()

    /**
     * UI work runs on Main; it shares job with the presenter context, so one cancel stops both.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * The presenter gets IO for background work, tied to the same job as the view context.
     */
    private val presenterCoroutineContext: CoroutineContext = job + Dispatchers.IO


    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARG_TAB_DATA must hold a JSON array. Without it the fallback text is no array and this
        // line throws, so create the fragment through getInstance.
        tabData = JsonParser.parseString(requireArguments().getString(ARG_TAB_DATA, "missing argument")).asJsonArray
        heightIfVisiblePx = resources.getDimension(R.dimen.tab_bar_height).toInt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_tab_bar_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A presenter left from an earlier view of this fragment is deregistered first.
        presenter?.unbindView()

        // The cast requires the hosting activity to be MainActivity; any other host throws here.
        presenter = DynamicTabBarPresenter(
            (activity as MainActivity).navigator,
            presenterCoroutineContext,
            coroutineContext)

        // The builder takes the presenter non-null, so the presenter must be created first.
        buttonBuilder = DynamicButtonBuilder(DynamicTextBuilder(), presenter!!)
        // Binding registers for tab changes; it comes after the builder exists so selection
        // updates reach it.
        presenter?.bindView(this)

        fillTabBar(tabData, this.view?.findViewById<LinearLayout>(R.id.tabContainer) as LinearLayout)

        // start collapsed unless the fragment is already visible
        view.layoutParams.height = if (isVisible) heightIfVisiblePx else 0
        isTabBarVisible = false
        view.requestLayout()
    }

    /**
     * fill [tabBar] with views representing all tabs contained
     * in [tabData]
     */
    private fun fillTabBar(tabData: JsonArray, tabBar: LinearLayout) {
        // The weight sum equals the tab count, e.g. 4 tabs give 4.0, so tabs of weight 1 split the
        // bar evenly.
        tabBar.weightSum = tabData.size().toFloat()
        tabData.forEach { tab ->
            buttonBuilder?.addTab(tab.asJsonObject, tabBar)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the shared job stops coroutines on both the Main and IO contexts.
        job.cancel()
        // Unbinding deregisters from the navigator, so no tab callbacks reach a destroyed
        // fragment.
        presenter?.unbindView()
    }

    /* endregion */

    /* region */

    /**
     * update the gui, highlighting the tab that has been newly selected
     */
    override fun updateSelectedTab(newSelectedTabId: String) {
        buttonBuilder?.updateSelectedTab(newSelectedTabId)
    }

    override fun setTabBarVisible(isVisible: Boolean) {
        // Calls before the view exists or after it is gone are ignored.
        if (view == null) return

        if (isVisible) {
            // It animates only on a real change, so repeated calls with the same value do not
            // restart the animation.
            if (!isTabBarVisible) {
                this.view?.startAnimation(
                    DropDownAnimation(
                        this.view!!,
                        resources.getDimension(R.dimen.tab_bar_height).toInt(),
                        true
                    )
                )
                isTabBarVisible = true
            }
        } else {
            if (isTabBarVisible) {
                this.view!!.startAnimation(
                    DropDownAnimation(
                        this.view!!,
                        resources.getDimension(R.dimen.tab_bar_height).toInt(),
                        false
                    )
                )
                isTabBarVisible = false
            }
        }
    }

    /* endregion */
}
