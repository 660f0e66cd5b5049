/*
 * Maps icon ids from the menu JSON to drawable resources, using an exact, case-sensitive string
 * match with one fallback for everything else.
 */
package de.fendevia.serviceapp.dynamicmenu

import de.fendevia.serviceapp.R

object DynamicIcons {
    fun getResID(iconId: String?): Int {
        // Most keys map to a drawable of the same name. The four tab bar keys without a suffix
        // ("icon_tabbar_home", "icon_tabbar_more", "icon_tabbar_advisor", "icon_tabbar_profile")
        // map to their inactive drawables, while the "_active" keys map to the active ones; the
        // more-tab resource name is used exactly as it is spelled. A null or unknown id falls back
        // to icon_video, the same result as "icon_video" itself, so a caller cannot tell an
        // unknown id from that icon.
        return when(iconId) {
            "icon_multiple" -> R.drawable.icon_multiple
            "icon_messenger" -> R.drawable.icon_messenger
            "icon_postfach" -> R.drawable.icon_postfach
            "icon_gesundheit_vorsorge" -> R.drawable.icon_gesundheit_vorsorge
            "icon_offices" -> R.drawable.icon_offices
            "icon_tabbar_home_active" -> R.drawable.icon_tabbar_home_active
            "icon_address" -> R.drawable.icon_address
            "icon_text" -> R.drawable.icon_text
            "icon_settings" -> R.drawable.icon_settings
            "icon_tabbar_advisor_active" -> R.drawable.icon_tabbar_advisor_active
            "icon_fitness" -> R.drawable.icon_fitness
            "icon_krankschreibung" -> R.drawable.icon_krankschreibung
            "icon_mitglied_werden" -> R.drawable.icon_mitglied_werden
            "icon_e_mail" -> R.drawable.icon_e_mail
            "icon_dokument_einreichen" -> R.drawable.icon_dokument_einreichen
            "icon_a_z" -> R.drawable.icon_a_z
            "icon_one" -> R.drawable.icon_one
            "icon_umfrage" -> R.drawable.icon_umfrage
            "icon_schule" -> R.drawable.icon_schule
            "icon_unfall" -> R.drawable.icon_unfall
            "icon_tabbar_home" -> R.drawable.icon_tabbar_home_inactive
            "icon_tabbar_more" -> R.drawable.icon_tabbar_more_inctive
            "icon_neue_nachricht" -> R.drawable.icon_neue_nachricht
            "icon_vorsorge" -> R.drawable.icon_vorsorge
            "icon_award" -> R.drawable.icon_award
            "icon_phone" -> R.drawable.icon_phone
            "icon_video" -> R.drawable.icon_video
            "icon_notfallkontakte" -> R.drawable.icon_notfallkontakte
            "icon_tabbar_advisor" -> R.drawable.icon_tabbar_advisor_inactive
            "icon_dokument_verfolgen" -> R.drawable.icon_dokument_verfolgen
            "icon_gesundheitsakte" -> R.drawable.icon_gesundheitsakte
            "icon_finanzen" -> R.drawable.icon_finanzen
            "icon_dokument_anfordern" -> R.drawable.icon_dokument_anfordern
            "icon_erstattungen" -> R.drawable.icon_erstattungen
            "icon_qr_code_scannen" -> R.drawable.icon_qr_code_scannen
            "icon_tabbar_profile" -> R.drawable.icon_tabbar_profile_inactive
            "icon_bonusprogramme" -> R.drawable.icon_bonusprogramme
            "icon_tabbar_more_active" -> R.drawable.icon_tabbar_more_active
            "icon_kinder_und_familie" -> R.drawable.icon_kinder_und_familie
            "icon_mitglied_empfehlen" -> R.drawable.icon_mitglied_empfehlen
            "icon_tabbar_profile_active" -> R.drawable.icon_tabbar_profile_active
            "icon_rueckruf" -> R.drawable.icon_rueckruf
            else -> R.drawable.icon_video
        }
    }
}
