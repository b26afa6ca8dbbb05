/*
 * Feeds Phone.run a scripted command sequence on standard input and checks the screen text it
 * prints, skipping when the launcher activity class cannot be loaded.
 */
package com.ralrevo.app

import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class PhoneTest {
    @Test
    fun showPrintsTheLauncherScreenAndTheGatewayTheAppDiscovers() {
        assumeTrue("the launcher activity is not in the build yet",
            runCatching { Class.forName("com.ralrevo.app.ui.activity.SplashActivity") }.isSuccess)
        // Keeps the real streams so the finally block can restore them even if Phone.run throws;
        // otherwise later tests would read and print through the swapped streams.
        val input = System.`in`
        val output = System.out
        val printed = ByteArrayOutputStream()
        try {
            System.setIn(ByteArrayInputStream(
                "show\nwait 2500\ntap loginDemoTextView\nwait 2500\ntap Devices\nwait 2500\nshow\nquit\n".toByteArray()))
            // Autoflush is on, so each printed line is already in the buffer when it is read.
            System.setOut(PrintStream(printed, true))
            assertTrue(Phone.run())
        } finally {
            System.setIn(input)
            System.setOut(output)
        }
        val screen = printed.toString()
        assertTrue(screen, screen.contains("== SplashActivity (com.ralrevo.app.ui.activity.SplashActivity)"))
        assertTrue(screen, screen.contains("splashImageView"))
        // the gateway simulator answered the discovery broadcast the Devices tab sent
        assertTrue(screen, screen.contains("beehiveMacTextView  MaterialTextView \"12AB34CD\""))
    }
}
