/*
 * Runs the registration screen where the user must tick both the terms checkbox and the
 * data-privacy checkbox before accepting. onCreate builds the toolbar, checkbox labels and
 * listeners, and onStart/onStop bind and unbind the presenter, which reaches the screen only
 * through the RegistrationPrerequisitesView methods below. Every checkbox change goes to
 * presenter.termsAccepted(), which reads both boxes back and switches the accept button. Pressing
 * accept makes the presenter store both term versions and then call goToNextScreen. The link
 * setters replace the plain labels with versions that carry URLs.
 */
package com.ibm.health.ega.ui.authentication.registration.prerequisites

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.registration.coredata.RegistrationCoreDataBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.util.orHealthConnectText
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.setViewColor

internal class RegistrationPrerequisitesActivity : BaseActivity(),
  RegistrationPrerequisitesView {

  /**
   * Built lazily from egaDeps; the onCreate listeners only touch it when clicked, so the first
   * real access is presenter.bind in onStart.
   */
  private val presenter: RegistrationPrerequisitesPresenter by lazy {
    RegistrationPrerequisitesPresenter(
      termsUseCase = egaDeps.profile.loadOrStoreTermsUseCase(),
      scheduler = egaDeps.schedulerProvider,
      legalLinksSetter = egaDeps.legalLinksSetterDelegate()
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.ega_authentication_registration_welcome_activity)
    setupToolbar()
    setupCheckboxes()
    applyLogoColor()
    // The presenter loads both terms, stores their versions and calls goToNextScreen only if both
    // stores succeed; otherwise it reports through onError.
    findViewById<MaterialButton>(R.id.ega_registration_accept).setOnClickListener { presenter.onTermsConfirmed() }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.ega_menu_help, menu)
    // Item 0 is taken to be the help entry from ega_menu_help; if the drawable is missing, the
    // inflated icon is kept untinted.
    ContextCompat.getDrawable(this, R.drawable.ega_help)?.let { helpIcon ->
      DrawableCompat.wrap(helpIcon).also { wrapped ->
        wrapped.setTint(ContextCompat.getColor(this, R.color.ega_hui_onBrandBase))
        menu?.getItem(0)?.icon = wrapped
      }
    }
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.help -> {
        showHelp()
      }
    }
    // The base class is called even after help is shown, so the return value comes from it.
    return super.onOptionsItemSelected(item)
  }


  private fun applyLogoColor() {
    // The "**" key path matches every layer, so the whole animation gets the color.
    findViewById<LottieAnimationView>(R.id.ega_logo).setViewColor(
      context = this,
      keyPath = KeyPath("**"),
      colorRes = R.color.ega_hui_infoLight
    )
  }

  private fun setupToolbar() {
    findViewById<Toolbar>(R.id.ega_toolbar).also {
      setSupportActionBar(it)
    }
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowTitleEnabled(false)
      ContextCompat.getDrawable(
        this@RegistrationPrerequisitesActivity,
        R.drawable.ega_common_back_arrow
      )?.let { backArrow ->
        setHomeAsUpIndicator(
          DrawableCompat.wrap(backArrow).apply {
            setTint(ContextCompat.getColor(this@RegistrationPrerequisitesActivity, R.color.ega_hui_onBrandBase))
          }
        )
      }
    }
  }

  private fun setupCheckboxes() {
    // Both boxes share one callback; the presenter re-reads both states, so the order of clicks
    // does not matter.
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms).setCheckBoxListener { presenter.termsAccepted() }
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy).setCheckBoxListener { presenter.termsAccepted() }

    // Labels start without a link; setAgbLink and setDataProtectionLink later rebuild them with
    // the URL.
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms)
      .text = getSpanned(R.string.ega_registration_terms_and_conditions_label)
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy)
      .text = getSpanned(R.string.ega_registration_data_protection_label)
  }

  override fun onStart() {
    super.onStart()
    // Binding here starts link loading in afterBind; unbinding in onStop disposes it so no view
    // call arrives after the screen stops.
    presenter.bind(this)
  }

  override fun onStop() {
    presenter.unbind()
    super.onStop()
  }

  //region Presenter interface implementation
  override fun scrollToBottom() {
    // Scrolls to the accept button's bottom edge, which is measured in its parent's coordinates,
    // so the button comes into view once it is enabled.
    findViewById<ScrollView>(R.id.ega_registration_welcome_scroll)
      .smoothScrollTo(0,
                      findViewById<MaterialButton>(R.id.ega_registration_accept).bottom)
  }

  override fun onBackPressed() {
    // With no fragment on the back stack, back publishes a logout with code 0 through EgaModule
    // instead of closing normally; otherwise it pops the top fragment.
    if (supportFragmentManager.backStackEntryCount == 0) {
      EgaModule.getInstance().publishLogoutOrFail(0)
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Reads the live checkbox state each time the presenter asks; nothing is cached.
   */
  override fun areBusinessTermsAccepted(): Boolean = findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms).checked

  override fun isDataPrivacyAccepted(): Boolean =
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy).checked


  override fun toggleAcceptButton(enabled: Boolean) {
    findViewById<MaterialButton>(R.id.ega_registration_accept).isEnabled = enabled
  }



  override fun goToNextScreen() {
    // Called by the presenter on the main scheduler after both term versions are stored.
    navigator.push(RegistrationCoreDataBottomSheet())
  }
  //endregion

  // region Links related
  override fun setAgbLink(link: String) {
    // Same label resource as in setupCheckboxes, now formatted with the link.
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms)
      .text = getSpanned(R.string.ega_registration_terms_and_conditions_label, link)

    findViewById<HuiTextViewWebLink>(R.id.ega_terms_link)
      .setLink(getString(R.string.ega_common_terms_and_conditions_link.orHealthConnectText(R.string.ega_common_terms_and_conditions_link_2021)),
               link)

  }

  /**
   * Mirrors setAgbLink for the data-privacy checkbox and its standalone link.
   */
  override fun setDataProtectionLink(link: String) {
    findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy)
      .text = getSpanned(R.string.ega_registration_data_protection_label, link)
    findViewById<HuiTextViewWebLink>(R.id.ega_data_protection_link)
      .setLink(getString(R.string.ega_common_data_protection_link), link)

  }

  override fun setVendorInformationLink(link: String) {
    findViewById<HuiTextViewWebLink>(R.id.ega_provider_info_link)
      .setLink(getString(R.string.ega_common_provider_info_link.orHealthConnectText(R.string.ega_common_provider_info_link)), link)

  }
  // endregion

  private fun showHelp() {
    // Help is handled by the health engine from contractDeps, not by this activity.
    contractDeps.healthEngine.showHelp(this)
  }

}
