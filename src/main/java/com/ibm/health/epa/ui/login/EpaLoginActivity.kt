/*
 * Screen where the user picks the ALVI login or the card (EGK) login over NFC and then confirms
 * the choice. The presenter holds the chosen login type as reactive state. Card callbacks write
 * that state, and an autoRun block mirrors it into the card selection and the next button. The
 * presenter is bound in onStart and unbound in onStop. It calls back through EpaLoginView to set
 * legal links, show the consent sheet, open links, or finish after a choice. The result of
 * returning from the NFC settings screen is forwarded to it.
 */
package com.ibm.health.epa.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.get
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.consentLogin.EpaAlviLoginConsentBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.getSpanned
import kotlinx.android.synthetic.main.epa_login_layout.*

/**
 * Handle the login into the EPA backend. Login is done by the alternative login procedure (ALVI) or card authentication (EGK)
 */
class EpaLoginActivity : BaseLoginActivity(), EpaLoginView {

	// The presenter gets this same instance, so both read the same NFC state.
	internal val nfcProvider: NfcProvider = baseEpaDeps.nfcProvider()

	// During a permission flow the base class skips the registration timeout check.
	override val skipTimeoutCheck: Boolean
		get() = EpaAuthenticationHandler.instance.isPermissionFlow()

	// Created on first access, which is the autoRun block in onCreate, before onStart binds it.
	internal val presenter: EpaLoginPresenter by lazy {
		EpaLoginPresenter(
			textRepository = contractDeps.textRepository,
			consentRepository = contractDeps.consentAcceptanceRepository,
			nfcProvider = nfcProvider,
			legalLinksDelegate = baseEpaDeps.legalLinksSetterDelegate(),
		)
	}

	override fun onStart() {
		super.onStart()
		presenter.bind(this)
	}

	override fun onStop() {
		presenter.unbind()
		super.onStop()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.epa_login_layout)
		bindCardListeners()
		frameView.setupToolbar(this, showHomeAsUp = false) { onBackPressed() }
		epa_secure_password_hint.text = getSpanned(
			R.string.epa_login_auth_hint,
			"https://www.bsi-fuer-buerger.de/BSIFB/DE/Empfehlungen/Passwoerter/passwoerter_node.html"
		)
		// Without NFC hardware the card option is disabled and the unavailable notice is shown.
		epa_nfc_login_card.isEnabled = nfcProvider.isNfcSupported()
		epa_nfc_unavailable_block.visibility = if (!nfcProvider.isNfcSupported()) View.VISIBLE else View.GONE
		epa_representative_info_block.visibility = if (contractDeps.representativeLoginRepository.isRepresentativeLogin.value) View.VISIBLE else View.GONE

		// Reruns whenever loginType changes. Next is enabled only while a type is chosen.
		autoRun {
			val loginType = get(presenter.loginType)
			epa_auth_login_card.isSelected = loginType == LoginType.ALVI
			epa_nfc_login_card.isSelected = loginType == LoginType.EGK
			epa_login_next_btn.isEnabled = loginType != null
		}
	}

	private fun bindCardListeners() {
		epa_auth_login_card.onSelectedCallback = { cardViewIsSelected ->
			updateLoginType(cardViewIsSelected, LoginType.ALVI)
		}
		epa_nfc_login_card.onInfoButtonClick = {
			presenter.onNfcLoginInfoClicked()
		}
		epa_auth_login_card.onInfoButtonClick = {
			presenter.onAlviLoginInfoClicked()
		}
		// Selecting the card while NFC is off offers the settings screen. Declining clears the EGK
		// choice again.
		epa_nfc_login_card.onSelectedCallback = { cardViewIsSelected ->
			updateLoginType(cardViewIsSelected, LoginType.EGK)

			if (cardViewIsSelected && !nfcProvider.isNfcEnabled()) {
				val dialog = EpaDialogHelper.getEnableNfcLoginDialog(
					positiveAction = {
						openNfcSettings(nfcProvider.nfcSettingsIntent)
					},
					negativeAction = {
						updateLoginType(false, LoginType.EGK)
					}
				)
				showDialog(dialog)
			}
		}
		epa_login_next_btn.setOnClickListener {
			presenter.onLoginClick()
		}
	}

	// Selecting a card sets its type. Deselecting clears the type only if it still belongs to that
	// card. Example: ALVI is chosen and the user taps EGK, so the type becomes EGK; a later ALVI
	// deselect event then leaves EGK in place.
	private fun updateLoginType(cardViewIsSelected: Boolean, currentLoginType: LoginType) {
		when {
			cardViewIsSelected -> {
				presenter.loginType.value = currentLoginType
			}
			presenter.loginType.value == currentLoginType -> {
				presenter.loginType.value = null
			}
		}
	}

	override fun onError(error: Throwable) {
		SharedErrorHandler.onError(
			supportFragmentManager, if (presenter.loginType.value != LoginType.ALVI) {
				// Errors outside the ALVI login are reported as critical
				CriticalException(error)
			} else {
				error
			}
		)
	}

	// If the topmost fragment is a bottom sheet, it handles the back press. Otherwise the whole
	// authentication is aborted through the handler instead of the default back behavior.
	override fun onBackPressed() {
		val fragments = supportFragmentManager.fragments
		val fragment = fragments.lastOrNull()

		if (fragment is HuiBottomSheetFragment) {
			fragment.handleBackPress(supportFragmentManager)
		} else {
			EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.ABORT)
		}
	}

	override fun setAgbLink(link: String) {
		epa_hui_terms_link.setLink(getString(R.string.epa_hui_procedure_terms_and_conditions_link), link)
	}

	override fun setDataProtectionLink(link: String) {
		epa_hui_data_protection_link.setLink(getString(R.string.epa_hui_procedure_data_protection_link), link)
	}

	override fun setVendorInformationLink(link: String) {
		epa_hui_imprint_link.setLink(getString(R.string.epa_hui_procedure_imprint_link), link)
	}

	override fun openLink(title: Int, url: String) {
		contractDeps.healthEngine.showWebView(this, title, url)
	}

	override fun showAlviConsentDialog() {
		navigator.push(
			EpaAlviLoginConsentBottomSheet()
		)
	}

	// The handler learns the chosen type before the activity finishes.
	override fun successLoginAndClose(loginType: LoginType) {
		EpaAuthenticationHandler.instance.onEpaLoginSelectionDone(loginType)
		finish()
	}

	private fun openNfcSettings(settingsIntent: Intent) {
		// onActivityResult matches on request code 0.
		startActivityForResult(settingsIntent, 0)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 0) {
			// Posted so the presenter runs after the current result callback returns.
			Handler().post {
				presenter.onNfcSettingsResult()
			}
		}
	}

	companion object
}
