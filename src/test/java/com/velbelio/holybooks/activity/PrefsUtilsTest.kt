/*
 * These tests check that PrefsUtils reads back each kind of value it saves and that missing lists
 * read as empty. They also check that clearing removes every key. All values go to a preferences
 * file other than ACCOUNT_SETTINGS.
 */
package com.velbelio.holybooks.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric starts each test with empty preferences, so the second test begins with no keys.
     */
    private val prefs = PrefsUtils(app)

    @Test
    fun readsBackWhatItSaved() {
        prefs.saveString("name", "Om")
        prefs.saveInt("count", 108)
        prefs.saveBoolean("done", true)
        prefs.saveList("words", arrayListOf("Om", "Shanti"))
        prefs.saveIntList("counts", arrayListOf(5, 108))

        assertEquals("Om", prefs.getValueString("name"))
        assertEquals(108, prefs.getValueInt("count"))
        assertTrue(prefs.getValueBoolaen("done", false))
        assertEquals(arrayListOf("Om", "Shanti"), prefs.getValueList("words"))
        assertEquals(arrayListOf(5, 108), prefs.getValueIntList("counts"))
        assertFalse(app.getSharedPreferences(MyApplication.ACCOUNT_SETTINGS, 0).contains("name"))
    }

    @Test
    fun missingListsReadEmptyAndClearingEmptiesTheFile() {
        // A list that was never saved reads as empty, not null.
        assertTrue(prefs.getValueList("words").isEmpty())
        assertTrue(prefs.getValueIntList("counts").isEmpty())

        prefs.saveString("name", "Om")
        prefs.saveList("words", arrayListOf("Om"))
        prefs.clearSharedPreference()
        // After clearing, a string that was saved reads as null.
        assertNull(prefs.getValueString("name"))
        assertTrue(prefs.getValueList("words").isEmpty())
    }
}
