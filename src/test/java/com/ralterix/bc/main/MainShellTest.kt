/*
 * Robolectric tests of the DriveMainActivity shell. Bottom navigation shows one tab fragment at a
 * time in the main content container, and two back presses within 2 s exit. The navigation test
 * sets selectedItemId and drains the main looper before listing fragments. The exit test installs
 * a SecurityManager that turns System.exit into an exception, so the test JVM keeps running while
 * the exit status is recorded.
 */
package com.ralterix.bc.main

import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.os.Process
import com.ralterix.bc.main.tab.DriveHomeFragment
import com.ralterix.bc.main.tab.ProfileFragment
import com.ralterix.bc.main.tab.WrongQuizFragment
import ids.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * setup drives the activity through create, start and resume, so the first tab's fragment is
     * attached on return.
     */
    private fun start() = Robolectric.buildActivity(DriveMainActivity::class.java).setup().get()

    // Tab fragments in the container (ImmersionBar adds a fragment of its own).
    private fun attached(activity: DriveMainActivity) = activity.supportFragmentManager.fragments
        .filter { it.id == ResourceIds.main_content_layout }.map { it::class.java }

    @Test
    fun tabsSwitchFragmentsOneAtATime() {
        val activity = start()
        val nav = activity.findViewById<MyBottomNavView>(ResourceIds.bottom_navigation)
        assertEquals(listOf(DriveHomeFragment::class.java), attached(activity))

        nav.selectedItemId = ResourceIds.navigation_tab_2
        // Draining the looper runs any work the selection queued, such as a fragment transaction,
        // before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle()
        // A one-element list means the previous tab's fragment is no longer among the added
        // fragments, rather than only being hidden.
        assertEquals(listOf(WrongQuizFragment::class.java), attached(activity))

        nav.selectedItemId = ResourceIds.navigation_tab_3
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ProfileFragment::class.java), attached(activity))

        nav.selectedItemId = ResourceIds.navigation_tab_1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(DriveHomeFragment::class.java), attached(activity))

        // Tint is off, so each icon's own checked and unchecked images must differ.
        assertNull(nav.itemIconTintList)
        val icon = nav.menu.findItem(ResourceIds.navigation_tab_2).icon as StateListDrawable
        // The drawable is switched to the checked state and its current image is kept. It is then
        // switched to the empty state, and its current image must be a different object.
        icon.state = intArrayOf(android.R.attr.state_checked)
        val checked = icon.current
        icon.state = intArrayOf()
        assertNotSame(checked, icon.current)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val activity = start()
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals("双击退出!", ShadowToast.getTextOfLatestToast())
        // The first press only shows the toast.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))

        // After the 2 s window the next press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))

        // A second press inside the window kills the process and calls System.exit.
        var exitStatus: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check is allowed, so installing this manager and removing it
            // again do not throw.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                // The status is recorded before the throw stops System.exit. The catch below
                // swallows that exception.
                exitStatus = status
                throw SecurityException("exit")
            }
        })
        try {
            @Suppress("DEPRECATION")
            activity.onBackPressed()
        } catch (expected: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // Robolectric records killProcess instead of ending the run. The exit status must be 1.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(1, exitStatus)
    }
}
