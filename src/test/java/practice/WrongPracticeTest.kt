/*
 * Tests SolviVelActivity, the wrong-question practice, over two questions of subject 1 that are
 * put into the wrong book before each launch. The first test answers one question right and one
 * wrong, checking the book, the record and PracticeStats after each answer. The second test checks
 * the question-type filter and the stored setting that keeps correctly answered questions in the
 * book.
 */
package practice

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.dorvidex.rules
import app.storage.AnswerRecordStore
import app.storage.PracticeStats
import com.ralterix.bc.practice.wrong.SolviVelActivity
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
import practice.PracticeFixture.waitForText

/** Wrong-question practice over the shipped bank: 1-0001 (single choice, B) and 1-0007 (true/false, A). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class WrongPracticeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun closeScreens() = closeAll()

    /**
     * Each call initialises the store, seeds both wrong questions again with their question types
     * 1 and 3 as the last argument, and launches; type 0 shows both questions.
     */
    private fun open(type: Int = 0): ActivityScenario<SolviVelActivity> {
        AnswerRecordStore.init(context)
        AnswerRecordStore.updateWrongQuestion(1, 2, 0, 2, 2, "1-0001", false, 1)
        AnswerRecordStore.updateWrongQuestion(1, 2, 0, 2, 2, "1-0007", false, 3)
        return launch(
            Intent(context, SolviVelActivity::class.java)
                .putExtra("wrong_subject_type", 1).putExtra("wrong_question_type", type)
        )
    }

    @Test
    fun rightAnswerLeavesTheBookWrongOneStaysAndTheReviewIsCounted() {
        open()
        rule.waitForText("科目一 错题练习")
        rule.onNodeWithText(rules[0]).assertExists()
        rule.onNodeWithText("开始练习").performClick()
        rule.waitForText("1/2")
        // Before any answer, the two seeded questions are counted as the total and none as done.
        assertEquals(listOf(2, 0), listOf(PracticeStats.totalCount(1), PracticeStats.doneCount(1)))
        rule.onNodeWithText("12个月").performClick()
        // The right answer takes 1-0001 out of the book at once, before moving to the next
        // question.
        assertEquals(listOf("1-0007"), AnswerRecordStore.getWrongQuestionIds(1))
        rule.onNodeWithText("下一题").performClick()
        // 1-0007's answer is A, so this choice is wrong and the question stays in the book.
        rule.onNodeWithText("错误").performClick()
        val record = AnswerRecordStore.getRecord(1)
        assertEquals(listOf("1-0007"), record.wrongQuestionIds)
        assertEquals(listOf(1, 2), listOf(record.correctCount, record.wrongCount))
        assertEquals(2, PracticeStats.doneCount(1))
        rule.onNodeWithText("完成练习").performClick()
        rule.onNodeWithText("🎉 错题练习完成！").assertExists()
        rule.onNodeWithText("正确: 1 题").assertExists()
    }

    @Test
    fun typeFilterAndTheKeepCorrectSetting() {
        // Written with commit so the value is stored before the screen reads it; with it false, a
        // right answer does not remove the question.
        context.getSharedPreferences("label_formatter", 0).edit().putBoolean("remove_correct_1", false).commit()
        open(type = 3)
        rule.waitForText("开始练习")
        rule.onNodeWithText("开始练习").performClick()
        rule.waitForText("1/1")
        rule.onNodeWithText("正确").performClick()
        assertEquals(listOf("1-0001", "1-0007"), AnswerRecordStore.getWrongQuestionIds(1))
        // No seeded question has type 2, so this filter shows the empty message.
        open(type = 2)
        rule.waitForText("暂无此类型错题")
    }
}
