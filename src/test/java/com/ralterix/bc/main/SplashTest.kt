/*
 * Launches DriveSplashActivity through createAndroidComposeRule and checks the splash image, the
 * logo and two labels. It then moves the Compose main clock forward and expects DriveMainActivity
 * to have been started and the splash to be finishing.
 */
package com.ralterix.bc.main

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val rule = createAndroidComposeRule<DriveSplashActivity>()

    @Test
    fun showsImageLogoLabelThenStartsMainScreen() {
        rule.onNodeWithContentDescription("启动页").assertExists()
        rule.onNodeWithContentDescription("Logo").assertExists()
        rule.onNodeWithText("驾考练习").assertExists()
        rule.onNodeWithText("学车更轻松，考试更安心").assertExists()

        // Moving the virtual clock 1300 ms, rather than sleeping, carries the splash past its
        // delay at once.
        rule.mainClock.advanceTimeBy(1300)
        rule.waitForIdle()
        val next = shadowOf(rule.activity).nextStartedActivity
        assertEquals(DriveMainActivity::class.java.name, next.component!!.className)
        assertTrue(rule.activity.isFinishing)
    }
}
