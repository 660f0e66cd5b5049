/*
 * Shows the registration contract screen and hands the accepted contract back to whoever started
 * it. onCreate fills in the four numbered points, recolours the Lottie icons and wires up the
 * checkbox and button. The presenter is bound in onStart and unbound in onStop, so view callbacks
 * such as setAgbLink only arrive while the screen is started. Ticking the privacy checkbox asks
 * the presenter to re-read the checkbox and enable or disable the accept button. Accepting shows a
 * dialog whose continue action returns RESULT_OK with the RequiredAction copied as accepted, under
 * the same extra key createIntent used.
 */
package com.ibm.health.ega.ui.authentication.registration.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.BaseRegistrationActivity
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.setViewColor
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ega.ui.di.egaDeps

import kotlinx.android.synthetic.main.ega_authentication_registration_contract_activity.*

internal class RegistrationContractActivity : BaseRegistrationActivity(), RegistrationContractView {
    companion object {
        /**
         * Callers must pass a RequiredAction.ContractAgreement, because returnAcceptedContract
         * throws for any other subtype. The key "connectRequiredAction" must match the key read
         * and written in returnAcceptedContract.
         */
        fun createIntent(context: Context, requiredAction: RequiredAction) =
            Intent(context, RegistrationContractActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "connectRequiredAction" to requiredAction
                    )
                )
            }
    }

    // The presenter is created on first access, which is setupInsuranceTexts in onCreate, so it
    // exists before bind in onStart. getInsuranceAlternative comes from the delegated
    // InsuranceChecker.
    private val presenter: RegistrationContractPresenter by lazy {
        RegistrationContractPresenter(
            egaDeps.insuranceChecker(),
            egaDeps.legalLinksSetterDelegate()
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_registration_contract_activity)

        setupToolbar()
        setupInsuranceTexts()

        setupPrivacyCheckbox()
        setupInformationText()
        setupAcceptButton()
        // Despite its name, this only recolours Lottie layers. It must run after setContentView,
        // because it touches the synthetic view references.
        getLoadingDialogManager()
    }

    override fun onStart() {
        super.onStart()
        // bind makes the presenter call afterBind, which pushes the legal links into this view.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding disposes the presenter's link subscription, so no link callback reaches a
        // stopped activity.
        presenter.unbind()
        super.onStop()
    }


    /**
     * LottieView Color Modifications
     */
    private fun getLoadingDialogManager() {
        // Each call recolours one part of an animation. The first key names the layer and the
        // second names the content inside it, for example layer "RG_access_front" and content
        // "Primary01".
        setLottieViewColor(
            ega_registration_icon_one, "RG_access_front",
            "Primary01", R.color.ega_hui_brandAccent
        )

        setLottieViewColor(
            ega_registration_icon_one, "RG_access_bg",
            "Action01", R.color.ega_hui_brandAccentLight
        )
        setLottieViewColor(
            ega_registration_icon_two, "RG_smartphone_frame",
            "Fill 1", R.color.ega_hui_brandAccent
        )
        setLottieViewColor(
            ega_registration_icon_two, "RG_smartphone_bg",
            "Fill 1", R.color.ega_hui_brandAccentLight
        )
        setLottieViewColor(
            ega_registration_icon_three, "RG_present_bg",
            "Fill 1", R.color.ega_hui_brandAccent
        )
        setLottieViewColor(
            ega_registration_icon_three, "RG_present_front",
            "Fill 1", R.color.ega_hui_brandAccentLight
        )
        setLottieViewColor(
            ega_registration_icon_four, "RG_door_handle",
            "Fill 1", R.color.ega_hui_brandAccent
        )
        setLottieViewColor(
            ega_registration_icon_four, "RG_door_bg",
            "Fill 1", R.color.ega_hui_brandAccent
        )
        setLottieViewColor(
            ega_registration_icon_four, "RG_door_front",
            "Fill 1", R.color.ega_hui_brandAccentLight
        )
    }

    private fun setLottieViewColor(
        view: LottieAnimationView,
        key1: String,
        key2: String,
        color: Int
    ) {
        // The two keys become one KeyPath that selects which content of the animation gets the
        // colour resource.
        view.setViewColor(this, KeyPath(key1, key2), color)
    }

    private fun returnAcceptedContract() {
        val resultIntent = Intent()
        // The safe cast yields null for a missing extra or another RequiredAction subtype. error()
        // then throws IllegalStateException, so no result is set.
        val acceptRequiredAction =
            intent.getSerializableExtra("connectRequiredAction") as? RequiredAction.ContractAgreement
                ?: error("Extra is should be a ContractAgreement object")
        // copy leaves the incoming extra untouched and sends back a new object with accepted =
        // true under the same key.
        resultIntent.putExtra(
            "connectRequiredAction",
            acceptRequiredAction.copy(accepted = true)
        )
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showHelp() {
        contractDeps.healthEngine.showHelp(this)
    }

    /*
     * Toolbar and help menu
     */
    private fun setupToolbar() {
        setSupportActionBar(ega_toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val upArrow = ContextCompat.getDrawable(this@RegistrationContractActivity, R.drawable.ega_common_back_arrow)
            // getDrawable may return null, and in that case the default up indicator stays.
            if(upArrow != null) {
                // The drawable is wrapped so that setTint works on older API levels too.
                val wrappedUpArrow = DrawableCompat.wrap(upArrow).apply { setTint(ContextCompat.getColor(this@RegistrationContractActivity, R.color.ega_hui_onBrandBase)) }
                setHomeAsUpIndicator(wrappedUpArrow)
            }

        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.ega_menu_help, menu)
        //change icon despite declaring the icon in the menu
        val helpIcon = ContextCompat.getDrawable(this@RegistrationContractActivity, R.drawable.ega_help)
        if(helpIcon != null) {
            val wrappedHelpIcon = DrawableCompat.wrap(helpIcon).apply { setTint(ContextCompat.getColor(this@RegistrationContractActivity, R.color.ega_hui_onBrandBase)) }
            // This assumes the help item is the first item in ega_menu_help. If menu is null, no
            // icon is changed.
            menu?.getItem(0)?.let { it.icon = wrappedHelpIcon }
        }

        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.help -> {
                // After help is opened, the result of super is still returned for this item.
                showHelp()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
     * Insurance dependent
     */
    private fun setupInsuranceTexts() {
        // Each call returns one of two string resource ids, chosen by the insurance checker. The
        // resulting texts fill points two to four.
        val firstPointDesc = presenter.getInsuranceAlternative(
            R.string.ega_registration_pager_text_2_PKV,
            R.string.ega_registration_pager_text_2_GKV
        )
        val secondPointDesc = presenter.getInsuranceAlternative(
            R.string.ega_registration_pager_text_3_PKV,
            R.string.ega_registration_pager_text_3_GKV
        )
        val thirdPointDesc = presenter.getInsuranceAlternative(
            R.string.ega_registration_pager_text_4_PKV,
            R.string.ega_registration_pager_text_4_GKV
        )
        (getString(R.string.ega_registration_pager_text_1)).takeIfNotBlank()?.let {
            // A blank string makes takeIfNotBlank return null, and the run branch then hides that
            // point's whole container. For example, an empty point text for the current insurance
            // type removes that row instead of leaving it empty.
            ega_registration_key_description.text = it.getSpanned()
        } ?: run {
            ega_registraion_container_one.visibility = View.GONE
        }
        (getString(firstPointDesc)).takeIfNotBlank()?.let {
            ega_registraion_text_two.text = it.getSpanned()
        } ?: run {
            ega_registraion_container_two.visibility = View.GONE
        }
        (getString(secondPointDesc)).takeIfNotBlank()?.let {
            ega_registration_text_three.text = it.getSpanned()
        } ?: run {
            ega_registraion_container_three.visibility = View.GONE
        }
        (getString(thirdPointDesc)).takeIfNotBlank()?.let {
            ega_registraion_text_four.text = it.getSpanned()
        } ?: run {
            ega_registraion_container_four.visibility = View.GONE
        }
    }

    private fun setupInformationText() {
        ega_registration_hint.text =
            R.string.ega_registration_information_text.getSpanned()
    }

    private fun setupAcceptButton() {
        ega_registration_accept2.setOnClickListener {
            // The contract is not returned here. The result is set only after the presenter's
            // dialog is confirmed.
            presenter.registrationConfirmed()
        }
    }

    private fun setupPrivacyCheckbox() {
        ega_registration_checkbox_data_privacy.setCheckBoxListener {
            // The listener ignores the new checked state, and the presenter reads it back through
            // isDataPrivacyAccepted.
            presenter.toggleAcceptButton()
        }
    }

    override fun toggleAcceptButton(enabled: Boolean) {
        // Apart from the layout's initial state, this is the only place the button's enabled state
        // changes, driven by checkbox events.
        ega_registration_accept2.isEnabled = enabled
    }

    /*
     * Link setup
     */
    override fun setAgbLink(link: String) {
        // The label comes from one of two string resources picked by orHealthConnectText, and the
        // target is the link supplied by the presenter.
        ega_terms_link.setLink(
            getString(
                orHealthConnectText(
                    R.string.ega_common_terms_and_conditions_link,
                    R.string.ega_common_terms_and_conditions_link_2021
                )
            ), link
        )
    }

    override fun setDataProtectionLink(link: String) {
        // The cancellation clause string is formatted with the same data protection link, so the
        // link also appears inside the hint text.
        ega_registration_hint_2.text =
            R.string.ega_registration_core_data_service_agreement_cancellation_clause.getSpanned(
                link
            )
        ega_data_protection_link.setLink(
            getString(R.string.ega_common_data_protection_link), link
        )
    }

    override fun setVendorInformationLink(link: String) {
        // Both alternatives name the same resource, so the label is identical either way.
        ega_provider_info_link.setLink(
            getString(
                orHealthConnectText(
                    R.string.ega_common_provider_info_link,
                    R.string.ega_common_provider_info_link
                )
            ), link
        )
    }

    /*
     * Next step
     */
    override fun goToNextScreen() {
        // This is reached from the positive action of the confirmation dialog.
        returnAcceptedContract()
    }

    override fun isDataPrivacyAccepted(): Boolean {
        // The checkbox state is the single source for whether the accept button is enabled.
        return ega_registration_checkbox_data_privacy.checked
    }
}
