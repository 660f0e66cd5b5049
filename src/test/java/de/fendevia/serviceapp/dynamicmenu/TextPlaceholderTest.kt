package de.fendevia.serviceapp.dynamicmenu

import org.junit.Assert.assertEquals
import org.junit.Test

class TextPlaceholderTest {

    @Test
    fun placeholderTextNamesItsValueAndAnythingElseIsUnknown() {
        assertEquals(TextPlaceholder.GET_KVNR, TextPlaceholder.getByPlaceholderText("#[GET_KVNR]#"))
        assertEquals(TextPlaceholder.GET_WELCOME_TEXT_WITH_NAME, TextPlaceholder.getByPlaceholderText("GET_WELCOME_TEXT_WITH_NAME"))
        assertEquals(TextPlaceholder.UNKNOWN, TextPlaceholder.getByPlaceholderText("#[get_kvnr]#"))
        assertEquals(TextPlaceholder.UNKNOWN, TextPlaceholder.getByPlaceholderText("#[NO_SUCH_VALUE]#"))
    }
}
