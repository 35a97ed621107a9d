/*
 * Robolectric UI tests of OrderPracticeActivity with PracticeFixture's three sample questions
 * handed over through QuizState.questions. Each answer is graded and written at once to the
 * AnswerRecordStore record of subject 1: the done, correct and wrong counts, the last question
 * index, and the wrong-question ids with their types. Reopening resumes after the last answered
 * question, and a record whose done count reaches the list size reopens on the result page.
 */
package practice

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.quiz.QuizState
import app.storage.AnswerRecordStore
import com.ralterix.bc.practice.order.OrderPracticeActivity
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
import practice.PracticeFixture.judge
import practice.PracticeFixture.left
import practice.PracticeFixture.multi
import practice.PracticeFixture.right
import practice.PracticeFixture.single
import practice.PracticeFixture.wrong

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class OrderPracticeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun closeScreens() = closeAll()

    private fun open(): ActivityScenario<OrderPracticeActivity> {
        // Set again on every open, so a reopened screen sees the same list that the stored indices
        // refer to.
        QuizState.questions = listOf(single, multi, judge)   // as the home page hands them over
        return launch(Intent(context, OrderPracticeActivity::class.java).putExtra("extra_subject_type", 1))
    }

    @Test
    fun gradesInOrderRecordsEachAnswerResumesAndEndsOnTheResult() {
        // Initialises the store before any open.
        AnswerRecordStore.init(context)
        val first = open()
        rule.onNodeWithText("1/3").assertExists()
        // After the activity is recreated it still shows question 1 of 3.
        first.recreate()   // a rotation keeps the handed-over questions
        rule.onNodeWithText("1/3").assertExists()
        rule.onNodeWithText(wrong(single)).performClick()
        rule.onNodeWithText("红灯停").assertExists()   // the explanation after grading
        // One wrong answer to the first question (id t-1, type 1): done 1, correct 0, wrong 1,
        // last index 1, and t-1 is in the wrong book.
        var record = AnswerRecordStore.getRecord(1)
        assertEquals(listOf("t-1"), record.wrongQuestionIds)
        assertEquals(mapOf("t-1" to 1), record.wrongQuestionTypes)
        assertEquals(listOf(1, 0, 1, 1), listOf(record.doneQuestions, record.correctCount, record.wrongCount, record.lastQuestionIndex))
        rule.onNodeWithContentDescription("返回").performClick()
        left(first)

        // Reopened, it resumes after the answered question. Multiple choice waits for 确认答案.
        open()
        // The stored last index 1 points at the second question, so the screen opens on 2/3.
        rule.onNodeWithText("2/3").assertExists()
        rule.onNodeWithText("前车左转").performClick()
        rule.onNodeWithText("行经窄桥").performClick()
        // Choosing options does not grade a question, so the done count stays 1 until the answer
        // is confirmed.
        assertEquals(1, AnswerRecordStore.getRecord(1).doneQuestions)
        rule.onNodeWithText("确认答案").performClick()
        rule.onNodeWithText("下一题").performClick()
        rule.onNodeWithText(right(judge)).performClick()
        rule.onNodeWithText("完成练习").performClick()
        rule.onNodeWithText("共练习 3 道题").assertExists()
        rule.onNodeWithText("正确: 2 题").assertExists()
        rule.onNodeWithText("错误: 1 题").assertExists()
        record = AnswerRecordStore.getRecord(1)
        // The multi and judge questions were answered right, which gives 3 done, 2 correct and 1
        // wrong. The last index 3 equals the list size.
        assertEquals(listOf(3, 2, 1, 3), listOf(record.doneQuestions, record.correctCount, record.wrongCount, record.lastQuestionIndex))

        // 重新做卷 restarts the progress; the wrong book keeps t-1 until it is answered right.
        rule.onNodeWithText("🔄 重新做卷").performClick()
        rule.onNodeWithText("1/3").assertExists()
        // The retake resets the progress, but t-1 stays in the wrong book.
        assertEquals(listOf("t-1"), AnswerRecordStore.getRecord(1).wrongQuestionIds)
        rule.onNodeWithText(right(single)).performClick()
        record = AnswerRecordStore.getRecord(1)
        assertEquals(emptyList<String>(), record.wrongQuestionIds)
        // Answering t-1 right removes it from the wrong book, and the counts start again from this
        // one answer.
        assertEquals(listOf(1, 1, 0), listOf(record.doneQuestions, record.correctCount, record.wrongCount))
    }

    @Test
    fun aFinishedRunReopensOnItsResultAndAClearedRecordStartsAgain() {
        AnswerRecordStore.init(context)
        // The seeded record has 3 done with 2 correct, as the result page confirms, so opening
        // lands on the result instead of a question.
        AnswerRecordStore.updateWrongQuestion(1, 3, 2, 1, 3, "t-1", false, 1)
        val finished = open()
        rule.onNodeWithText("正确: 2 题").assertExists()
        rule.onNodeWithText("⬅ 返回首页").performClick()
        left(finished)
        AnswerRecordStore.clearRecord(1)   // what the home page's 重新练习 does
        open()
        // With the record cleared, the screen starts again at the first question.
        rule.onNodeWithText("1/3").assertExists()
    }
}
