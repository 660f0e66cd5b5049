/*
 * Holds the logic behind the registration prerequisites screen. After bind it starts the delegated
 * setLegalLinks on the view and disposes it on unbind, logging any error. Checkbox changes
 * recompute whether accept is allowed. Confirmation loads the terms content for Agb and
 * DataProtection, stores both, and then either navigates or reports an error. All view calls go
 * through the nullable view, so they are skipped while unbound.
 */
package com.ibm.health.ega.ui.authentication.registration.prerequisites

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy

internal class RegistrationPrerequisitesPresenter(
  private val termsUseCase: EgaLoadOrStoreTermsUseCase,
  private val scheduler: SchedulerProvider,
  private val legalLinksSetter: LegalLinksSetterDelegate
) : BasePresenter<RegistrationPrerequisitesView>(), LegalLinksSetterDelegate by legalLinksSetter {

  /**
   * zip emits a Pair (Agb first, DataProtection second) only when both loads succeed; if either
   * fails, the whole Single fails.
   */
  private fun loadTerms() = Singles.zip(termsUseCase.getTermsContent(TermsType.Agb),
                                        termsUseCase.getTermsContent(TermsType.DataProtection))

  override fun afterBind(view: RegistrationPrerequisitesView) {
    disposeOnUnbind(setLegalLinks(view)
                      .subscribeBy(onError = Lumber::e))
  }

  fun termsAccepted() {
    // A missing view counts as not accepted, so the button is disabled and no scroll happens.
    val enableTermsAndConditionsAcceptance = (view?.areBusinessTermsAccepted() ?: false) &&
             (view?.isDataPrivacyAccepted() ?: false)
    with(view) {
      this?.toggleAcceptButton(enableTermsAndConditionsAcceptance)
      if (enableTermsAndConditionsAcceptance) {
        this?.scrollToBottom()
      }
    }
  }
  fun onTermsConfirmed() {
    // Loading and storing run on the io scheduler and results arrive on main; success needs both
    // stores, so a failure in either goes to onError and the screen does not advance.
    addDisposable(loadTerms().flatMap {
          Singles.zip(termsUseCase.storeTermVersion(TermsType.Agb, it.first),
                      termsUseCase.storeTermVersion(TermsType.DataProtection, it.second))

        }.subscribeOn(scheduler.io).observeOn(
          scheduler.main).subscribeBy(onError = { view?.onError(it) },
                                      onSuccess = { view?.goToNextScreen() }))
  }
}
