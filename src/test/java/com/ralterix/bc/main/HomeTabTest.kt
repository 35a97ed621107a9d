/*
 * Robolectric UI tests of the home tab of DriveMainActivity, driven through ActivityScenario and
 * an empty Compose rule that finds the activity's content. Each test launches the activity and
 * waits for the done count of the question bank. It then clicks tabs, cards and dialogs, and
 * checks either the screen, the stores the screen reads and writes, or the Intent and QuizState
 * lists handed to the practice screens. Store writes made before launch, or while the activity is
 * stopped, show up once it is resumed.
 */
package com.ralterix.bc.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.quiz.QuizState
import app.storage.AnswerRecordStore
import app.storage.ExamCountdownStore
import app.storage.PracticeStatsStore
import com.ralterix.bc.practice.exam.ExamPracticeActivity
import com.ralterix.bc.practice.order.OrderPracticeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Tests that reach below the first screen run on a tall one (not the dialog test: a size qualifier
// makes a Compose dialog with a text field never go idle, robolectric#8460).
private const val TALL = "w400dp-h1600dp"

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Set only by launch. Every test calls launch, so the After hook always has a scenario to
     * close.
     */
    private lateinit var scenario: ActivityScenario<DriveMainActivity>
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun launch() {
        scenario = ActivityScenario.launch(DriveMainActivity::class.java)
    }

    @After
    fun close() = scenario.close()

    /**
     * Polls for up to 5 s until a node with this exact text exists, since the count only appears
     * once the bank has loaded.
     */
    private fun waitForText(text: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // onActivity runs on the main thread. The started Intent is copied out through the
        // captured var, and !! fails the test if nothing was started.
        scenario.onActivity { intent = shadowOf(it as Activity).nextStartedActivity }
        return intent!!
    }

    @Test
    fun bankLoadsAndSubjectTabsSwitchPages() {
        launch()
        // Subject one's bank holds 9 questions and subject four's holds 8, as the counts below
        // show.
        waitForText("已经做 0/9 题")
        rule.onNodeWithText("科目四").performClick()
        waitForText("已经做 0/8 题")
        rule.onNodeWithText("科目二").performClick()
        // Subjects two and three show pages of key points instead of a question count.
        rule.onNodeWithText("五项完整分布要点").assertExists()
        rule.onNodeWithText("科目三").performClick()
        rule.onNodeWithText("十六项完整分布要点").assertExists()
        rule.onNodeWithText("科目一").performClick()
        waitForText("已经做 0/9 题")
    }

    @Test
    fun countdownDialogSavesAndShowsDays() {
        launch()
        waitForText("已经做 0/9 题")
        rule.onNodeWithText("距离考试").performClick()
        rule.onNodeWithText("设置考试倒计时").assertExists()
        // The dialog has a single editable field, so hasSetTextAction finds it.
        rule.onNode(hasSetTextAction()).performTextReplacement("30")
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("设置考试倒计时").assertDoesNotExist()
        rule.onNodeWithText("30").assertExists()
        // The days are stored for the subject shown, subject 1, so subject 4 keeps 0.
        assertEquals(30, ExamCountdownStore.getSubjectDays(1))
        assertEquals(0, ExamCountdownStore.getSubjectDays(4))
    }

    @Test
    @Config(qualifiers = TALL)
    fun ringsAndReportShowTheStores() {
        AnswerRecordStore.init(context)
        // The rings below bear out this record: 3 of 9 done gives 33%, and 2 of 3 correct gives
        // 66%, so the percentages are truncated rather than rounded.
        AnswerRecordStore.updateWrongQuestion(1, 3, 2, 1, 2, "1-0001", false, 1)
        PracticeStatsStore.initialize(context)
        // A duration of 125 s is shown as minutes and seconds, 02:05.
        PracticeStatsStore.saveExamResult(1, 92, 125)
        launch()
        waitForText("已经做 3/9 题")
        rule.onNodeWithText("33%").assertExists()   // 3 of 9 done
        rule.onNodeWithText("66%").assertExists()   // 2 of 3 correct
        rule.onNodeWithText("92").assertExists()
        rule.onNodeWithText("02:05").assertExists()
    }

    @Test
    @Config(qualifiers = TALL)
    fun returningToTheHomePageShowsTheStoresAsTheyAreNow() {
        launch()
        waitForText("已经做 0/9 题")
        // Another screen on top, where practice and an exam write the stores; then back.
        scenario.moveToState(Lifecycle.State.CREATED)
        AnswerRecordStore.updateWrongQuestion(1, 3, 2, 1, 2, "1-0001", false, 1)
        PracticeStatsStore.saveExamResult(1, 80, 600)
        // After resuming, the page reads the stores again without a relaunch. 600 s is shown as
        // 10:00.
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitForText("已经做 3/9 题")
        rule.onNodeWithText("66%").assertExists()
        rule.onNodeWithText("80").assertExists()
        rule.onNodeWithText("10:00").assertExists()
    }

    @Test
    fun subjectFourExamCardHandsOverItsQuestions() {
        launch()
        waitForText("已经做 0/9 题")
        rule.onNodeWithText("科目四").performClick()
        waitForText("已经做 0/8 题")
        rule.onNodeWithText("限时考试").performClick()
        // The exam card hands over the subject as an extra and the questions through
        // QuizState.examQuestions, which is read right after the click.
        val intent = nextStarted()
        assertEquals(ExamPracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(4, intent.getIntExtra("exam_subject_type", 0))
        assertEquals(8, QuizState.examQuestions.size)
        // Every handed-over question belongs to subject 4.
        assertEquals(setOf(4), QuizState.examQuestions.map { it.subject }.toSet())
    }

    @Test
    @Config(qualifiers = TALL)
    fun resetClearsTheRecordAndStartsSequentialPractice() {
        AnswerRecordStore.init(context)
        AnswerRecordStore.updateWrongQuestion(1, 3, 2, 1, 2, "1-0001", false, 1)
        launch()
        waitForText("已经做 3/9 题")
        // The reset clears the subject 1 record before starting practice, which is why the done
        // count reads 0 right after the click.
        rule.onNodeWithText("重新练习").performClick()
        assertEquals(0, AnswerRecordStore.getRecord(1).doneQuestions)
        val intent = nextStarted()
        assertEquals(OrderPracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("extra_subject_type", 0))
        // Practice gets the full 9-question list of subject one.
        assertEquals(9, QuizState.questions.size)
    }

    @Test
    @Config(qualifiers = TALL)
    fun memoryTipsOpenTheirDetail() {
        launch()
        waitForText("已经做 0/9 题")
        // The tip card is reached by its content description. The × then closes its detail before
        // the next tip is opened.
        rule.onNodeWithContentDescription("万能判断法则").performClick()
        rule.onNodeWithText("减速、礼让、观察、停车等待、平稳、缓慢、靠右、依次、提前、注意、确保安全").assertExists()
        rule.onNodeWithText("×").performClick()
        rule.onNodeWithText("交警手势").performClick()
        rule.onNodeWithText("举手过头=停止").assertExists()
    }
}
