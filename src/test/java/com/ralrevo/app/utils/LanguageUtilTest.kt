/*
 * Checks that LanguageUtil.setLanguage stores the chosen position under current_language_position
 * and that isChinese follows it, true for 1 and false for 2. With nothing chosen, Robolectric's
 * default system language decides, which gives false.
 */
package com.ralrevo.app.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageUtilTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun chosenLanguageIsSavedAndDecidesChinese() {
        LanguageUtil.setLanguage(context, 1)

        assertEquals(1, SpUtil.getInstance().getInt("current_language_position", -1))
        assertTrue(LanguageUtil.isChinese(context))

        LanguageUtil.setLanguage(context, 2)
        assertFalse(LanguageUtil.isChinese(context))
    }

    @Test
    fun withoutChoiceTheSystemLanguageDecides() {
        assertFalse(LanguageUtil.isChinese(context))
    }
}
