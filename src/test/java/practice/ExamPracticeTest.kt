/*
 * Robolectric UI tests of ExamPracticeActivity on a tall screen, using shared helpers from
 * PracticeFixture: sample questions, option texts from right and wrong, and launch and closeAll
 * for activity lifetimes. The questions come from QuizState.examQuestions, set before launch. The
 * first test hands papers in by button and checks the grading and the score saved for the launched
 * subject. The second holds the Compose clock and lets the 45-minute countdown hand the paper in.
 */
package practice

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.quiz.QuizState
import app.storage.PracticeStatsStore
import com.ralterix.bc.practice.exam.ExamPracticeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import practice.PracticeFixture.closeAll
import practice.PracticeFixture.context
import practice.PracticeFixture.launch
import practice.PracticeFixture.judge
import practice.PracticeFixture.right
import practice.PracticeFixture.single
import practice.PracticeFixture.wrong
import practice.PracticeFixture.waitForText

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ExamPracticeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun closeScreens() = closeAll()

    /**
     * The subject extra chooses where the result is saved: subject 4 in the first test, subject 1
     * in the second.
     */
    private fun open(subject: Int) = launch<ExamPracticeActivity>(
        Intent(context, ExamPracticeActivity::class.java).putExtra("exam_subject_type", subject)
    )

    @Test
    fun handedInPaperIsGradedInPassModeAndSavedForTheReport() {
        QuizState.examQuestions = listOf(single, judge)   // what the home page's exam card hands over
        open(4)
        rule.onNodeWithText("剩余时间", substring = true).assertExists()
        rule.onNodeWithText(right(single)).performClick()
        // 红灯停 is the explanation that OrderPracticeTest sees after grading this question.
        rule.onNodeWithText("红灯停").assertDoesNotExist()   // no answers during the exam
        rule.onNodeWithText("下一题").performClick()
        rule.onNodeWithText(wrong(judge)).performClick()
        rule.onNodeWithText("完成练习").performClick()
        rule.onNodeWithText("😅 未通过，继续加油！").assertExists()   // 1 of 2 is below 90 points
        // The score is the share correct times 100: 1 of 2 gives 50, and 2 of 2 gives 100.
        rule.onNodeWithText("得分: 50 分").assertExists()
        assertEquals(50, PracticeStatsStore.getScore(4))
        // The duration is saved in seconds and stays small because the clicks take almost no real
        // time.
        assertTrue(PracticeStatsStore.getDurationSeconds(4) < 60)
        // Only the launched subject's result is written.
        assertEquals(0, PracticeStatsStore.getScore(1))

        // The retake starts the same paper again and overwrites the saved score.
        rule.onNodeWithText("🔄 重新做卷").performClick()
        rule.onNodeWithText(right(single)).performClick()
        rule.onNodeWithText("下一题").performClick()
        rule.onNodeWithText(right(judge)).performClick()
        rule.onNodeWithText("完成练习").performClick()
        rule.onNodeWithText("🎉 考试通过！").assertExists()
        assertEquals(100, PracticeStatsStore.getScore(4))
    }

    @Test
    fun theCountdownHandsThePaperInWhenTimeIsUp() {
        QuizState.examQuestions = listOf(single, judge)
        // With autoAdvance off, the countdown moves only when advanceTimeBy is called.
        rule.mainClock.autoAdvance = false
        open(1)
        rule.waitForText("剩余时间 45:00")
        rule.onNodeWithText(right(single)).performClick()
        // One minute on the clock takes the timer from 45:00 to 44:00.
        rule.mainClock.advanceTimeBy(60_000)
        rule.waitForText("剩余时间 44:00")
        // Another 44 minutes and 1 s, 45:01 in all, passes zero. The paper is handed in with the
        // one correct answer, 50 points.
        rule.mainClock.advanceTimeBy(44 * 60_000L + 1_000)
        rule.waitForText("得分: 50 分")
        assertEquals(50, PracticeStatsStore.getScore(1))
        // The saved duration is the full 2700 s limit, not the 2701 s that passed on the clock.
        assertEquals(45 * 60, PracticeStatsStore.getDurationSeconds(1))
    }
}
