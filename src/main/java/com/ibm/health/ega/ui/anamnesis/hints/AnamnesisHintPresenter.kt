/*
 * On binding, asks the injected LegalLinksSetterDelegate to set the legal links on the view and
 * logs any error. It also implements that delegate itself by forwarding to the injected one, a
 * method marked deprecated.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

internal class AnamnesisHintPresenter(private val legalLinksSetter: LegalLinksSetterDelegate) :
    BasePresenter<AnamnesisHintView>(),
    LegalLinksSetterDelegate {

    override fun afterBind(view: AnamnesisHintView) {
        // The subscription is registered with disposeOnUnbind, so work still running at unbind is
        // disposed.
        disposeOnUnbind(
            setLegalLinks(view)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    }
                )
        )
    }

    @Deprecated(
        "Use the LegalModule directly or CommonLinksView.setLegalLinks()",
        ReplaceWith("view.setLegalLinks()", "com.ibm.health.contract.setLegalLinks")
    )
    override fun setLegalLinks(view: CommonLinksView): Completable {
        return this.legalLinksSetter.setLegalLinks(view)
    }
}
