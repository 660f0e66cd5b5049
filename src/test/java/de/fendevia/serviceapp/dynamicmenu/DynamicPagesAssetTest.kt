package de.fendevia.serviceapp.dynamicmenu

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bundled dynamic pages, read as AppStructureRepository reads its fallback. */
@RunWith(RobolectricTestRunner::class)
class DynamicPagesAssetTest {

    private val structure: AppStructure = ApplicationProvider.getApplicationContext<Context>().assets
        .open("dynamicPages_08-24-21.json").bufferedReader().use { AppStructure(JsonParser.parseString(it.readText()).asJsonObject) }

    @Test
    fun startTabOpensTheStartScreen() {
        assertEquals(NavigationTarget.OPEN_SCREEN, structure.getStartTabNavigationTarget())
        assertEquals("SCREEN_START", structure.getStartTabNavigationParam())
        assertNotNull(structure.getScreen("SCREEN_START"))
    }

    @Test
    fun everyTargetIsKnownAndEveryOpenedScreenExists() {
        val elements = mutableListOf<JsonObject>()
        fun collect(element: JsonElement) {
            when {
                element.isJsonObject -> element.asJsonObject.also { if (it.has("navigatesTo")) elements.add(it) }.entrySet().forEach { collect(it.value) }
                element.isJsonArray -> element.asJsonArray.forEach { collect(it) }
            }
        }
        collect(structure.data)
        val targets = elements.map { NavigationTarget.valueOf(it["navigatesTo"].asString) }.toSet()
        elements.filter { it["navigatesTo"].asString == NavigationTarget.OPEN_SCREEN.name }
            .forEach { assertNotNull(it["navigationParam"].asString, structure.getScreen(it["navigationParam"].asString)) }
        // the handled targets that no element itself leads to are reached from the mail, insurant and adviser elements
        val reachedByElements = setOf(NavigationTarget.OPEN_MAILBOX_FOLDER, NavigationTarget.OPEN_MAILBOX_DOCUMENT,
            NavigationTarget.OPEN_EDIT_ADDITIONAL_INSURANT, NavigationTarget.OPEN_ADVISER_FEED_ARCHIVE)
        val notHandled = setOf(NavigationTarget.OPEN_BETTER_DOC, NavigationTarget.OPEN_TRACK_DOCUMENT,
            NavigationTarget.OPEN_PDF, NavigationTarget.OPEN_HTML_FORM)
        val missing = NavigationTarget.values().toSet() - targets - reachedByElements - notHandled
        assertTrue("not reachable: $missing", missing.isEmpty())
    }
}
