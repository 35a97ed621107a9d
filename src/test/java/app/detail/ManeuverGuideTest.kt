/*
 * Robolectric tests of the path from a subject page item to its maneuver guide. tapItem hosts a
 * subject composable in a plain ComponentActivity, clicks an item and captures the Intent that
 * click starts. openGuide then builds SubjectDetailActivity from that Intent. Both activities
 * share one empty Compose rule, which searches every live composition, so the host page is
 * destroyed before the guide's text is checked.
 */
package app.detail

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.assertIsDisplayed
import app.subject.ui.SubjectThreeContent
import app.subject.ui.SubjectTwoContent
import com.ralterix.bc.detail.SubjectDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ManeuverGuideTest {
    @get:Rule val compose = createEmptyComposeRule()

    private var page: ActivityController<ComponentActivity>? = null

    /** Shows a subject page in a host activity, taps the item and returns the Intent the tap sends. */
    private fun tapItem(title: String, content: @Composable () -> Unit): Intent {
        // Only the first call in a test builds the host and sets content. Later calls ignore their
        // lambda and tap on the existing page, which lets the loop below tap several titles on one
        // SubjectThreeContent.
        if (page == null) {
            page = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            page!!.get().setContent { content() }
        }
        // The item may be below the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText(title).performScrollTo().performClick()
        compose.waitForIdle()
        // Robolectric only records started activities. nextStartedActivity takes the oldest
        // recorded start, so each tap yields its own Intent, and a click that started nothing
        // fails at intent.component!!.
        val intent = shadowOf(page!!.get()).nextStartedActivity
        assertEquals(SubjectDetailActivity::class.java.name, intent.component!!.className)
        return intent
    }

    private fun openGuide(intent: Intent): SubjectDetailActivity {
        // The recorded Intent is launched by hand, so the guide receives exactly the extras the
        // tap put in.
        val activity = Robolectric.buildActivity(SubjectDetailActivity::class.java, intent).setup().get()
        compose.waitForIdle()
        return activity
    }

    /** The guide is a lazy list: scroll the text into view before checking it. */
    private fun seen(text: String) {
        // onNode needs exactly one scrollable node, so this fails while the host page's list still
        // exists. performScrollToNode scrolls the lazy list until a child with the text has been
        // composed.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).assertIsDisplayed()
    }

    @Test
    fun subjectTwoItemOpensItsGuideAndBackClosesIt() {
        val guide = openGuide(tapItem("侧方停车") { SubjectTwoContent() })
        // Removes the host's nodes so that only the guide's composition is left for the checks
        // below.
        page!!.destroy()
        // The bar text differs from the tapped label, so this match cannot come from the host's
        // item.
        compose.onNodeWithText("侧方位停车").assertIsDisplayed() // top bar
        seen("2. 倒挡,看右后视镜,库角消失向右打满;")
        seen("扣分标准")
        seen("出库不打左灯/灯光不足3秒:扣10分")

        compose.onNodeWithContentDescription("返回").performClick()
        // The back arrow finishes the guide activity rather than navigating inside it.
        assertTrue(guide.isFinishing)
    }

    @Test
    fun subjectThreeItemsOpenTheirOwnGuides() {
        for (title in listOf("路口左转弯", "路口右转弯", "通过人行横道")) {
            // The title extra is the key the guide is looked up by. Passing the title as the
            // message makes a failure name the item that has no detail image.
            val key = tapItem(title) { SubjectThreeContent() }.getStringExtra("title")!!
            assertNotNull(title, ManeuverGuideRegistry.getGuide(key).detailImageRes)
        }
        openGuide(tapItem("加减档位操作") { SubjectThreeContent() })
        page!!.destroy()
        // The tapped label 加减档位操作 leads to a guide whose bar reads 加减挡位.
        compose.onNodeWithText("加减挡位").assertIsDisplayed()
        seen("2. 换挡目视前方,禁止低头看挡杆")
        seen("全程必须完成1-2-3挡切换,长时间1挡行驶扣10分")
        compose.onNodeWithContentDescription("操作示意图").assertExists()
    }

    @Test
    fun unknownTitleGetsThePlaceholderGuide() {
        // No item uses this title, so an Intent is built by hand to reach the fallback guide.
        val intent = Intent().putExtra("title", "不存在的项目")
        intent.setClassName("com.ralterix.bc", SubjectDetailActivity::class.java.name)
        openGuide(intent)
        // The placeholder guide shows the heading 操作步骤 on exactly two nodes.
        compose.onAllNodesWithText("操作步骤").assertCountEquals(2)
        seen("详细步骤说明待补充")
        seen("扣分要点待补充")
        // Unlike the guide checked in the previous test, the placeholder has no diagram.
        compose.onNodeWithContentDescription("操作示意图").assertDoesNotExist()
    }
}
