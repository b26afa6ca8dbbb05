/*
 * Sets a LoginBean through LoginBeanUtil and checks that the string stored under "kifubUbdi" does
 * not hold the username in plain text. The token still reads back unchanged. The user type "SM"
 * makes isSA true and isDemo false, while "demo" makes isDemo true.
 */
package com.ralrevo.app.utils

import com.ralrevo.app.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginBeanUtilTest {

    @Test
    fun storesTheSessionEncryptedAndReadsItBack() {
        LoginBeanUtil.loginBean = LoginBean(username = "alice", token = "t-1", userType = "SM")

        val stored = SpUtil.getInstance().getString("kifubUbdi")!!
        assertFalse(stored.contains("alice"))
        assertEquals("t-1", LoginBeanUtil.getLoginBean()?.token)
        assertTrue(LoginBeanUtil.isSA())
        assertFalse(LoginBeanUtil.isDemo)
    }

    @Test
    fun demoSessionIsDemo() {
        LoginBeanUtil.setLoginBean(LoginBean(userType = "demo"))

        assertTrue(LoginBeanUtil.isDemo)
    }
}
