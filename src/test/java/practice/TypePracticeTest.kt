/*
 * Tests the question-type practice path for subject 1 over a four-question bank holding one
 * single-choice, one multiple-choice and two true/false questions. The first test uses the type
 * picker, which shows progress per type from AnswerRecordStore, resets only the chosen type, and
 * passes subject and type to TypePracticeActivity in the intent. The second test opens that
 * activity directly with a saved record. It checks that the screen resumes, that a wrong answer
 * goes into the type's own record only, and that the total is reported.
 */
package practice

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.quiz.QuestionListStore
import app.storage.AnswerRecordStore
import com.ralterix.bc.practice.type.QuestionTypeActivity
import com.ralterix.bc.practice.type.TypePracticeActivity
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
import practice.PracticeFixture.judge2
import practice.PracticeFixture.multi
import practice.PracticeFixture.nextStarted
import practice.PracticeFixture.single
import practice.PracticeFixture.wrong

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TypePracticeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun closeScreens() = closeAll()
    private val bank = listOf(single, multi, judge, judge2)

    @Test
    fun choosesResetsAndStartsAType() {
        AnswerRecordStore.init(context)
        // What the home page's 题型练习 card hands over.
        QuestionListStore.setQuestions(1, bank)
        QuestionListStore.setWrongQuestions(1, bank)
        // Seeds type 3 so its row reads one done of the two true/false questions; the same call
        // for type 1 is the record that the reset must leave alone.
        AnswerRecordStore.updateTypePracticeRecord(1, 3, 1, 1, 0, 1)
        AnswerRecordStore.updateTypePracticeRecord(1, 1, 1, 1, 0, 1)
        val scenario = launch<QuestionTypeActivity>(
            Intent(context, QuestionTypeActivity::class.java).putExtra("extra_subject_type", 1)
        )
        rule.onNodeWithText("判断题 已做 1/2").assertExists()
        rule.onNodeWithText("判断题").performClick()
        rule.onNodeWithText("重置进度").performClick()
        rule.onNodeWithText("判断题 已做 0/2").assertExists()
        assertEquals(0, AnswerRecordStore.getTypePracticeRecord(1, 3).lastQuestionIndex)
        assertEquals(1, AnswerRecordStore.getTypePracticeRecord(1, 1).lastQuestionIndex)

        rule.onNodeWithText("开始练习").performClick()
        // Robolectric records the started activity without creating it, so only the intent is
        // checked here.
        val intent = nextStarted(scenario)
        assertEquals(TypePracticeActivity::class.java.name, intent.component!!.className)
        // A default of 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(1, intent.getIntExtra("extra_subject_type", 0))
        assertEquals(3, intent.getIntExtra("extra_question_type", 0))
    }

    @Test
    fun practisesOnlyItsTypeResumesAndRecords() {
        AnswerRecordStore.init(context)
        QuestionListStore.setWrongQuestions(1, bank)
        // A saved record whose last index is 1, so the screen resumes at the second true/false
        // question, judge2.
        AnswerRecordStore.updateTypePracticeRecord(1, 3, 1, 1, 0, 1, "t-3", true)
        launch<TypePracticeActivity>(
            Intent(context, TypePracticeActivity::class.java)
                .putExtra("extra_subject_type", 1).putExtra("extra_question_type", 3)
        )
        rule.onNodeWithText("2/2").assertExists()
        rule.onNodeWithText(judge2.question, substring = true).assertExists()
        rule.onNodeWithText(wrong(judge2)).performClick()
        val record = AnswerRecordStore.getTypePracticeRecord(1, 3)
        // Starting from one done and one right, the wrong answer to judge2 gives 2 done, 1 right,
        // 1 wrong and last index 2.
        assertEquals(listOf(2, 1, 1, 2), listOf(record.doneQuestions, record.correctCount, record.wrongCount, record.lastQuestionIndex))
        assertEquals(listOf("t-4"), record.wrongQuestionIds)
        // The wrong answer goes only into the type record; subject 1's main record keeps an empty
        // wrong list.
        assertEquals(emptyList<String>(), AnswerRecordStore.getRecord(1).wrongQuestionIds)
        rule.onNodeWithText("完成练习").performClick()
        rule.onNodeWithText("共练习 2 道题").assertExists()
    }
}
