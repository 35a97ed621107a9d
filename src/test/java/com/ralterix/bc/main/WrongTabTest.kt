/*
 * Robolectric UI test of the wrong-question tab. It seeds AnswerRecordStore and PracticeStats,
 * launches DriveMainActivity and selects the second bottom tab. It then checks the wrong count per
 * question type, the Intent a row starts, the review-plan dialog, and the empty message of a
 * subject that has no wrong questions.
 */
package com.ralterix.bc.main

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.storage.AnswerRecordStore
import app.storage.PracticeStats
import com.ralterix.bc.practice.wrong.SolviVelActivity
import ids.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class WrongTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun listsWrongQuestionsByTypeOpensPracticeAndReviewPlan() {
        val context: Context = ApplicationProvider.getApplicationContext()
        AnswerRecordStore.init(context)
        // As the rows checked below bear out, these add one wrong type 1 question and two wrong
        // type 3 questions to subject 1, and nothing of type 2.
        AnswerRecordStore.updateWrongQuestion(1, 1, 0, 1, 0, "1-0001", false, 1)
        AnswerRecordStore.updateWrongQuestion(1, 2, 0, 2, 1, "1-0007", false, 3)
        AnswerRecordStore.updateWrongQuestion(1, 3, 0, 3, 2, "1-0008", false, 3)
        PracticeStats.init(context)
        // A plan of 3 with one recorded answer appears below as a total of 3 and 1/3 reviewed.
        PracticeStats.recordWrongCount(1, 3)
        PracticeStats.recordAnswer(1)

        val scenario = ActivityScenario.launch(DriveMainActivity::class.java)
        scenario.onActivity {
            // The tab is selected inside onActivity so the view is changed on the main thread.
            it.findViewById<MyBottomNavView>(ResourceIds.bottom_navigation).selectedItemId =
                ResourceIds.navigation_tab_2
        }
        rule.onNodeWithText("单选题答错1次").assertExists()
        rule.onNodeWithText("判断题答错2次").assertExists()
        // substring = true makes any text that contains 多选题 count, so no row for that type may
        // exist.
        rule.onNodeWithText("多选题", substring = true).assertDoesNotExist()

        rule.onNodeWithText("判断题答错2次").performClick()
        var intent: Intent? = null
        // The 判断题 row opens the wrong-question practice for subject 1 with type 3.
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        assertEquals(SolviVelActivity::class.java.name, intent!!.component!!.className)
        assertEquals(1, intent!!.getIntExtra("wrong_subject_type", 0))
        assertEquals(3, intent!!.getIntExtra("wrong_question_type", 0))

        // 继续复习 opens the review-plan dialog, and 确定 closes it again.
        rule.onNodeWithText("继续复习").performClick()
        rule.onNodeWithText("复习总体数：3").assertExists()
        rule.onNodeWithText("已复习：1/3").assertExists()
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("复习总体数：3").assertDoesNotExist()

        // Subject 4 has no wrong questions.
        rule.onNodeWithText("科目一").performClick()
        // The two clicks move the tab from subject 1 to subject 4, which has no wrong records.
        rule.onNodeWithText("科目四").performClick()
        rule.onNodeWithText("暂无错题，继续保持～").assertExists()
        scenario.close()
    }
}
