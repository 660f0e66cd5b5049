// F8 test for SmartHealthShellTest (not yet passing: the history shows the technical error dialog; the ePA
// grant reaches ConsentBackend, the EGA part's sources of GetConsentHistoryEntriesUseCase are the suspects).
// Needs the imports: android.widget.TextView, org.junit.Assert.assertTrue, com.ibm.health.common.oidc.SessionToken
// as OidcSessionToken, engine settings.legal.LegalInformationActivityNav, epa.ui consent.models.toConsent,
// consent.repository.ConsentRepository, di.baseEpaDeps.
    /** F8: the consent history lists the consents granted to the ePA, under the title of their text. */
    @Test
    fun consentHistoryListsTheGrantedConsents() {
        consents.publish("SHARE-MEDICATION-PLAN", "2026-03-01T00:00:00Z", "Share the medication plan")
        // logged in to the ePA, where the user agreed to share the medication plan
        baseEpaDeps.login.sessionState.onLoginSuccess(OidcSessionToken("access-1", "refresh-1"))
        ConsentRepository.instance.grantConsent(ConsentTypeContent.SHARE_MEDICATION_PLAN.toConsent("2026-03-01T00:00:00Z")).blockingAwait()

        val intent = LegalInformationActivityNav().toIntent(app)
        @Suppress("UNCHECKED_CAST")
        val legal = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        legal.findViewById<View>(R.id.ega_legal_information_consents).performClick()
        val list = legal.findViewById<RecyclerView>(R.id.ega_consents_history_recycler)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // one long screen holds every entry
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val titles = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.ega_consent_item_title)?.text?.toString() }
        assertTrue(titles.toString(), "Share the medication plan" in titles)
    }

