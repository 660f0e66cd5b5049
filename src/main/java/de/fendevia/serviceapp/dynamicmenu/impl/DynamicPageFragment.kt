/*
 * Shows a screen described by a JSON object passed in as a string argument. onCreate parses that
 * JSON. onViewCreated creates a presenter and a ScreenBuilder over the layout's views, binds the
 * presenter, rebuilds the screen and asks the presenter to load the placeholders the builder
 * reports. The presenter's results come back through the DynamicPageView update methods, which
 * forward them to the builder. Subscriber methods reload data on mailbox, messenger and
 * insurance-pass events, and onDestroy cancels all coroutines through the shared Job.
 */
package de.fendevia.serviceapp.dynamicmenu.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.data.repository.structure.AppStructureRepository
import de.fendevia.serviceapp.dynamicmenu.DynamicPageView
import de.fendevia.serviceapp.dynamicmenu.TextPlaceholder
import de.fendevia.serviceapp.events.eventObjects.InsurancePassChangedEvent
import de.fendevia.serviceapp.events.eventObjects.MailboxChangedEvent
import de.fendevia.serviceapp.events.eventObjects.MessengerChangedEvent
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.coroutines.CoroutineContext

class DynamicPageFragment : BaseFragment(), DynamicPageView {

    /**
     * Parent of both coroutine contexts, so cancelling it stops work on either dispatcher.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * Given to the presenter for background work, while coroutineContext is used for main-thread
     * work.
     */
    private val presenterCoroutineContext: CoroutineContext = job + Dispatchers.IO

    private lateinit var screenData: JsonObject

    private var presenter: DynamicPagePresenter? = null

    private var screenBuilder: ScreenBuilder? = null

    /**
     * A screen without a "title" entry yields an empty title.
     */
    override val title: String
        get() = screenData["title"]?.asString.orEmpty()

    override val isBackNavigationVisible: Boolean
        get() = true

    /**
     * The title bar is hidden when a tab already opens this screen's id through OPEN_SCREEN, and
     * shown otherwise.
     */
    override val isTitleBarVisible: Boolean
        get() {
            return AppStructureRepository.getTabWithTarget(
                Navigator.NavigationTarget.OPEN_SCREEN, screenData["id"].asString
            ) == null
        }

    /**
     * Defaults to a visible tab bar when the argument was never set.
     */
    override val isTabBarVisible: Boolean
        get() = requireArguments().getBoolean(ARG_TABBAR_VISIBILITY, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // screenData is lateinit, so it must be parsed here, before onViewCreated or any property
        // getter reads it.
        val rawScreenData = requireArguments().getString(ARG_SCREEN_DATA, "missing argument")
        screenData = JsonParser.parseString(rawScreenData).asJsonObject
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dynamic_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter gets both contexts, so its jobs end when the fragment's job is cancelled.
        val presenter = DynamicPagePresenter(
            DynamicPageRepositoryWithCoreUi(this),
            (activity as MainActivity).navigator,
            Preferences,
            presenterCoroutineContext,
            coroutineContext
        )
        this.presenter = presenter

        val backgroundImage = this.view?.findViewById<AppCompatImageView>(R.id.backgroundImage)
        // The content list must exist in the layout, while the background image may be absent and
        // is passed on as null.
        val contentList = this.view?.findViewById<LinearLayout>(R.id.contentList)!!

        // The same presenter fills two separate constructor parameters of the builder.
        screenBuilder = ScreenBuilder(
            backgroundImage,
            contentList,
            screenData,
            presenter,
            presenter
        )

        // Bound before loadData, so results already have a view to be delivered to.
        presenter.bindView(this)

        // Rebuilding first makes requiredPlaceholders match the current screen; an empty set is
        // used if no builder exists.
        screenBuilder?.rebuild()
        presenter.loadData(screenBuilder?.requiredPlaceholders ?: HashSet<TextPlaceholder>())
    }

    override fun updatePlaceholders(newValuesForPlaceholders: Map<TextPlaceholder, String>) {
        screenBuilder?.addPlaceholderValues(newValuesForPlaceholders)
    }

    override fun updateAdditionalInsured(insuredList: List<AdditionalInsured>) {
        screenBuilder?.updateAdditionalInsured(insuredList)
    }

    override fun updateMailTeaser() {
        screenBuilder?.updateMailTeaser()
    }

    override fun updateMailPreview(itemList: List<PreviewMessage>) {
        screenBuilder?.updateMailPreview(itemList)
    }

    override fun updateAdviserFeed() {
        screenBuilder?.updateAdviserFeed()
    }

    /**
     * Cancelling the job before unbinding stops pending coroutines from calling back into the
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        presenter?.unbindView()
    }

    /**
     * Unlike the other two events, a mailbox change rebuilds the screen before reloading
     * placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMailboxChanged(event: MailboxChangedEvent) {
        screenBuilder?.rebuild()
        presenter?.loadData(screenBuilder?.requiredPlaceholders ?: HashSet<TextPlaceholder>())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessengerChanged(event: MessengerChangedEvent) {
        presenter?.loadData(screenBuilder?.requiredPlaceholders ?: HashSet<TextPlaceholder>())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsurancePassChanged(event: InsurancePassChangedEvent) {
        presenter?.loadData(screenBuilder?.requiredPlaceholders ?: HashSet<TextPlaceholder>())
    }

    companion object {
        const val ARG_SCREEN_DATA = "ARG_SCREEN_DATA"
        const val ARG_TABBAR_VISIBILITY = "ARG_TABBAR_VISIBILITY"

        /**
         * Arguments travel in a Bundle, so the framework can restore them when it recreates the
         * fragment.
         */
        fun getInstance(data: String, isTabBarVisible: Boolean): DynamicPageFragment {
            val fragment = DynamicPageFragment()
            val args = Bundle()
            args.putString(ARG_SCREEN_DATA, data)
            args.putBoolean(ARG_TABBAR_VISIBILITY, isTabBarVisible)
            fragment.arguments = args
            return fragment
        }
    }
}
