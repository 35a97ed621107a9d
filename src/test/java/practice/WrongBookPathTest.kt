/*
 * Follows one path through the app from the home screen. Sequential practice is opened from its
 * card, one question is answered wrongly, and then the wrong tab and wrong-question practice offer
 * that question. Intents are taken from each screen with nextStarted and launched by the test
 * itself, because Robolectric only records them. waitForText covers content that appears only
 * after loading.
 */
package practice

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ralterix.bc.main.DriveMainActivity
import com.ralterix.bc.main.MyBottomNavView
import com.ralterix.bc.practice.order.OrderPracticeActivity
import com.ralterix.bc.practice.wrong.SolviVelActivity
import ids.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import practice.PracticeFixture.closeAll
import practice.PracticeFixture.context
import practice.PracticeFixture.launch
import practice.PracticeFixture.left
import practice.PracticeFixture.nextStarted
import practice.PracticeFixture.waitForText

/** A wrong answer in sequential practice shows in the wrong tab and in wrong-question practice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class WrongBookPathTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun closeScreens() = closeAll()

    @Test
    fun wrongAnswerInSequentialPracticeReachesTheWrongTabAndWrongPractice() {
        val main = launch<DriveMainActivity>(Intent(context, DriveMainActivity::class.java))
        // 0/9 shows a fresh record over the shipped nine-question bank before anything is
        // answered.
        rule.waitForText("已经做 0/9 题")
        rule.onNodeWithText("顺序练习").performClick()
        val orderIntent = nextStarted(main)
        assertEquals(OrderPracticeActivity::class.java.name, orderIntent.component!!.className)
        val order = launch<OrderPracticeActivity>(orderIntent)
        rule.onNodeWithText("实习期", substring = true).assertExists()
        rule.onNodeWithText("6个月").performClick()   // 1-0001's answer is 12个月
        rule.onNodeWithContentDescription("返回").performClick()
        left(order)

        // The tab is switched through the bottom navigation view on the activity's own thread,
        // because it is a view, not a Compose node.
        main.onActivity {
            it.findViewById<MyBottomNavView>(ResourceIds.bottom_navigation).selectedItemId = ResourceIds.navigation_tab_2
        }
        rule.waitForText("单选题答错1次")
        rule.onNodeWithText("单选题答错1次").performClick()
        val wrongIntent = nextStarted(main)
        assertEquals(SolviVelActivity::class.java.name, wrongIntent.component!!.className)
        launch<SolviVelActivity>(wrongIntent)
        rule.waitForText("开始练习")
        rule.onNodeWithText("开始练习").performClick()
        // Only the single question answered wrongly is in the book, so the practice counts 1/1.
        rule.waitForText("1/1")
        rule.onNodeWithText("实习期", substring = true).assertExists()
    }
}
