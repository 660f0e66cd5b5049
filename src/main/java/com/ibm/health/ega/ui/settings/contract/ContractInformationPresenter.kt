/*
 * Presenter for the contract information screen: it delegates the InsuranceChecker queries to the
 * injected checker, and on a cancellation press it asks the bound view to start cancellation,
 * doing nothing if no view is bound.
 */
package com.ibm.health.ega.ui.settings.contract

import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.common.presenter.BasePresenter

public class ContractInformationPresenter(
    private val insuranceChecker: InsuranceChecker
) : BasePresenter<ContractInformationView>(), InsuranceChecker {

    override fun afterBind(view: ContractInformationView) {
    }

    override fun <T : Any> getInsuranceAlternative(pkv: T, gkv: T): T =
        insuranceChecker.getInsuranceAlternative(pkv, gkv)

    override fun isPrivateHealthInsurance(): Boolean =
        insuranceChecker.isPrivateHealthInsurance()

    public fun onCancellationPressed() {
        view?.startCancellation()
    }
}
