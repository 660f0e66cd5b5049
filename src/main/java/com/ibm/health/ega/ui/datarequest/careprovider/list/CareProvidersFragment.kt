/*
 * Presents the care provider list in a full-height bottom sheet with a Cancel bar, hosting an
 * EgaListFragment in its own layout and forwarding EgaListView calls to it. A lazily built
 * presenter is bound in onStart and unbound in onStop. When asked for the next screen, it shows
 * the consent fragment on the same bottom sheet.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.datarequest.careprovider.consent.CareProviderConsentFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment

/**
 * The private constructor takes the list fragment, so one instance serves both as the EgaListView
 * delegate and as the child fragment placed in onViewCreated.
 */
class CareProvidersFragment private constructor(private val listFragment: EgaListFragment<CareProviderPresentation>) :
  BaseFragment(), CareProvidersView, BottomSheetDelegate, EgaListView<CareProviderPresentation> by listFragment {

  constructor() : this(EgaListFragment())

  /**
   * PresenterProvider builds this on first access, so egaDeps is only read when onStart first
   * binds.
   */
  private val loadingDialogManager: CareProvidersPresenter by lazy(PresenterProvider)

  override fun onStart() {
    super.onStart()
    bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
    bottomSheetBarState(BottomSheet.BottomBarState.Cancel)

    loadingDialogManager.bind(this)
  }

  override fun onStop() {
    // Unbinding before super.onStop keeps the presenter from calling this view after it stops.
    loadingDialogManager.unbind()
    super.onStop()
  }

  override fun navigateToNextScreen() {
    bottomSheet()?.presentOnBottomSheet(CareProviderConsentFragment.newInstance())
  }

  override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
    return false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    childFragmentManager.doReplaceFragment(
      R.id.ega_care_provider_list_container,
      "CareProviderListFragment",
      true
    ) {
      listFragment
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.ega_care_providers_fragment, container, false)

  companion object {
    fun newInstance() = CareProvidersFragment()
  }

  private object PresenterProvider : (() -> CareProvidersPresenter) {
    override fun invoke(): CareProvidersPresenter {
      return CareProvidersPresenter(
        egaDeps.dataTransfer.store(),
        egaDeps.dataTransfer.careProviderUseCase(),
        egaDeps.dataTransfer.careProviderMapper(),
        egaDeps.schedulerProvider
      )
    }
  }
}
