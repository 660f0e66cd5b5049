/*
 * Hosts the consent history screen. The fragment gets a ConsentHistoryViewModel held inside a
 * WrapperViewModel whose store wraps the fragment's SavedStateHandle, built with the consent
 * history use case and a presentation mapper. After the view is created, autoRun watches
 * consentHistory, and each list it delivers replaces the RecyclerView's adapter with a new
 * ConsentHistoryAdapter. Tapping a consent row asks the legal navigator to open the details for
 * that row's entry. ConsentHistoryListActivityNav lets the same fragment be opened as its own
 * activity.
 */
package com.ibm.health.engine.consents.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.ensody.reactivestate.android.SavedStateHandleStore
import com.ensody.reactivestate.android.WrapperViewModel
import com.ensody.reactivestate.android.attachLazyReactiveState
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.buildOnViewModel
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.R
import com.ibm.health.engineDeps
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.FragmentWrapperActivityNav
import com.ibm.health.ui.HuiActionHeaderViewFrame

/**
 * Wraps the fragment's nav target so the fragment can be opened inside a wrapper activity.
 */
fun ConsentHistoryListActivityNav(): FragmentWrapperActivityNav =
    FragmentWrapperActivityNav(ConsentHistoryListFragmentNav())

internal class ConsentHistoryListFragment : CommonBaseFragment() {
    // Resolved lazily, so the navigator is first looked up on the first row tap, not when the
    // fragment is constructed.
    private val legalNavigator by lazy { contractDeps.navigators.legalNavigator(findNavigator()) }

    // The view model lives on a WrapperViewModel backed by the fragment's saved state.
    val viewModel: ConsentHistoryViewModel by createViewModelLazy(
        WrapperViewModel::class,
        { viewModelStore },
        {
            // The factory is bound to this fragment as saved-state owner, with null default
            // arguments.
            object : AbstractSavedStateViewModelFactory(this@ConsentHistoryListFragment, null) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // Every created model is a WrapperViewModel whose store reads and writes the
                    // SavedStateHandle; the unchecked cast holds because only WrapperViewModel is
                    // requested.
                    val store = SavedStateHandleStore(handle)
                    return WrapperViewModel(store) as T
                }
            }
        }
    ).buildOnViewModel(
        ConsentHistoryViewModel::class,
        { it as? ConsentHistoryViewModel },
        {
            // Built with the wrapper's scope, the use case from engineDeps and a new mapper.
            ConsentHistoryViewModel(
                it.scope,
                engineDeps.consentHistoryUseCase,
                ConsentItemPresentationMapper()
            )
        }
    ).also { it.attachLazyReactiveState(this, this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.engine_consent_history_list_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        view.findViewById<HuiActionHeaderViewFrame>(R.id.ega_consent_history_header)
            .setupToolbar(requireActivity() as AppCompatActivity)

        // autoRun reruns this block whenever consentHistory changes, so the first run shows the
        // initial empty list and a later run shows the loaded one.
        autoRun {
            get(viewModel.consentHistory).let { showConsents(it) }
        }
    }

    private fun showConsents(
        consentPresentationList: List<ConsentItemPresentation>
    ) {
        // Uses view!!, so it must only run while the view exists, as it does from the autoRun
        // started in onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.ega_consents_history_recycler)
            .setAdapter(ConsentHistoryAdapter(consentPresentationList, { model ->
                legalNavigator.openConsentHistoryDetails(model.entry)
            }))
    }

}
