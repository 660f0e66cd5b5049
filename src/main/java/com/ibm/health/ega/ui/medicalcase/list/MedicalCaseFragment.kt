/*
 * Shows the list of medical cases inside an embedded feature tab and passes user actions to a
 * presenter that calls back through the MedicalCaseView methods. The presenter is bound in onStart
 * and unbound in onStop, and onResume asks it to refresh, so every load runs while the view is
 * bound. Adapter callbacks such as item click, menu open, edit, delete and refresh go straight to
 * presenter methods. Embedded-tab hooks reuse the EgaEmbeddedTab default implementations.
 */
package com.ibm.health.ega.ui.medicalcase.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.contract.features.FeaturePromotionItem
import com.ibm.health.contract.tabs.FeatureTab
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.util.toggleFragment

class MedicalCaseFragment : BaseFragment(), MedicalCaseView, EgaEmbeddedTab {
  // region View properties

  private val presenter by lazy {
    MedicalCasePresenter(
      egaDeps.medicalCase.useCase(),
      egaDeps.insuranceChecker(),
      egaDeps.schedulerProvider
    )
  }

  /**
   * Row callbacks are bound presenter method references, so the adapter reports user actions but
   * holds no logic of its own.
   */
  private val adapter by lazy {
    MedicalCaseAdapter(
      presenter::onItemClicked,
      presenter::onItemMenuOpened,
      presenter::onEditItemClicked,
      presenter::onDeleteItemClicked,
      presenter::onRefresh
    )
  }

  override fun displayMedicalCase(
    medicalCase: MedicalCasePresentation,
    closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu
  ) {
    adapter.displayMedicalCase(medicalCase, closeSwipeMenu)
  }

  override fun displayMedicalCases(medicalCases: List<MedicalCasePresentation>) =
    adapter.displayMedicalCases(medicalCases)

  override fun doRefresh() = refresh()

  // endregion

  // region Embedded tab

  override fun EmbeddedTab.healthActivity(): HealthEngineActivity? =
    fragment.activity as? HealthEngineActivity

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View =
    inflater.inflate(R.layout.ega_medical_case_fragment, container, false)

  /**
   * Kotlin requires the super<EgaEmbeddedTab> qualifier to pick the interface's default
   * implementation among the supertypes.
   */
  override fun onInflateMenuItems() =
    super<EgaEmbeddedTab>.onInflateMenuItems()

  override fun onInstantiate(tab: FeatureTab) =
    super<EgaEmbeddedTab>.onInstantiate(tab)

  override fun onPromotion(item: FeaturePromotionItem?) =
    super<EgaEmbeddedTab>.onPromotion(item)

  override fun onResume() {
    super.onResume()
    // onStart has already bound the presenter by now, so the refresh result can reach this view.
    refresh()
  }

  override fun onStart() {
    super.onStart()
    presenter.bind(this)
  }

  override fun onStateChange(state: EmbeddedTab.State) =
    super<EgaEmbeddedTab>.onStateChange(state)

  override fun onStop() {
    // Unbinds before super.onStop so no presenter callback reaches the view while it is stopping.
    presenter.unbind()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The header shows only its header part and places the action card beneath itself.
    requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medical_case_header).apply {
      setupHeaderOnly()
      setBottomView(requireView().findViewById(R.id.ega_medical_case_action_card))
    }
    requireView().findViewById<HuiActionCard>(R.id.ega_medical_case_action_card).apply {
      setOnClickListener(::handleActionCardClick)
    }
    requireView().findViewById<RecyclerView>(R.id.ega_medical_case_recycler).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@MedicalCaseFragment.adapter
      addItemDecoration(
        EgaDividerItemDecoration(
          context,
          DividerItemDecoration.VERTICAL,
          R.layout.ega_medical_case_list_item
        )
      )
      ViewCompat.setNestedScrollingEnabled(this, false)
    }
  }

  // endregion

  // region Navigation

  override fun openDetailMedicalCase(medicalCaseId: String) {
    // A detached fragment has no context, so the navigation is dropped.
    val context = context ?: return
    startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, context))
  }

  override fun refresh() = presenter.onRefresh()

  override fun removeMedicalCase(medicalCase: MedicalCasePresentation) {
    adapter.removeMedicalCase(medicalCase)
  }

  override fun scrollToTop() = super<EgaEmbeddedTab>.scrollToTop()

  override fun setLoading(isLoading: Boolean) {
    // The recycler is passed as the view to toggle against the loading fragment. It is null when
    // the fragment has no view.
    toggleFragment(
      isLoading,
      R.id.ega_medical_case_loading_fragment,
      view?.findViewById(R.id.ega_medical_case_recycler)
    )
  }

  override val fragment: Fragment
    get() = this

  override fun toggleStageView(visibility: Boolean) {}

  override fun showBottomSheet(fragment: Fragment) {
    // Does nothing when healthActivity() returns null.
    healthActivity()?.showBottomSheet(fragment)
  }

  /**
   * The clicked view is ignored, and the presenter decides what the card does.
   */
  private fun handleActionCardClick(view: View) {
    presenter.onActionCardClicked()
  }

  companion object {

    fun newInstance(): MedicalCaseFragment = MedicalCaseFragment()
  }

  // endregion
}
