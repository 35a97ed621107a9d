/*
 * Drives the random-practice screen for subject 1 through one long scenario over a two-question
 * shuffled set. The scenario leaves from the notice, answers one question wrong and quits, resumes
 * at the second question, finishes, and starts over. Questions go into ShuffledQuestionStore
 * before the first launch, and progress is read back from AnswerRecordStore between launches, so
 * the steps depend on their order. Screens are started through PracticeFixture and all of them are
 * closed after the test.
 */
package practice

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.quiz.ShuffledQuestionStore
import app.storage.AnswerRecordStore
import com.ralterix.bc.practice.random.RandomPracticeActivity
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
import practice.PracticeFixture.right
import practice.PracticeFixture.single
import practice.PracticeFixture.wrong

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RandomPracticeTest {
    /**
     * The rule starts no activity; it only finds nodes in whatever Compose screen the fixture has
     * launched.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs after each test so a screen left open here cannot outlive the test.
     */
    @After
    fun closeScreens() = closeAll()

    private fun open() = launch<RandomPracticeActivity>(
        Intent(context, RandomPracticeActivity::class.java).putExtra("extra_subject_type", 1)
    )

    @Test
    fun noticeGradedAnswersResumeAndResult() {
        AnswerRecordStore.init(context)
        ShuffledQuestionStore.setShuffled(1, listOf(single, judge))
        // The order is read back from the store rather than assumed, so first and second are the
        // questions the screen shows as 1/2 and 2/2.
        val (first, second) = ShuffledQuestionStore.getShuffled(1)

        // 退出答题 on the notice leaves.
        var screen = open()
        rule.onNodeWithText("科目一 随机练习").assertExists()
        rule.onNodeWithText("退出答题").performClick()
        left(screen)

        screen = open()
        rule.onNodeWithText("开始答题").performClick()
        rule.onNodeWithText("1/2").assertExists()
        rule.onNodeWithText(wrong(first)).performClick()
        rule.onNodeWithText("解析").assertExists()
        rule.onNodeWithText("结束答题").performClick()
        left(screen)
        val saved = AnswerRecordStore.getRandomRecord(1)
        // One question was answered, none right and one wrong; lastQuestionIndex 1 is where the
        // next open resumes, which the screen shows as 2/2.
        assertEquals(listOf(1, 0, 1, 1), listOf(saved.doneQuestions, saved.correctCount, saved.wrongCount, saved.lastQuestionIndex))
        assertEquals(listOf(first.id), saved.wrongQuestionIds)

        // Reopened, it resumes at the second question with the saved counts.
        screen = open()
        rule.onNodeWithText("开始答题").performClick()
        rule.onNodeWithText("2/2").assertExists()
        rule.onNodeWithText(right(second)).performClick()
        rule.onNodeWithText("完成练习").performClick()
        rule.onNodeWithText("随机练习完成", substring = true).assertExists()
        // These counts join both sessions: the saved wrong answer to the first question plus the
        // right answer to the second.
        rule.onNodeWithText("正确: 1 题").assertExists()
        rule.onNodeWithText("错误: 1 题").assertExists()
        rule.onNodeWithText("⬅ 返回首页").performClick()
        left(screen)

        // A finished set starts again from the first question and from zero.
        open()
        rule.onNodeWithText("开始答题").performClick()
        rule.onNodeWithText("1/2").assertExists()
        rule.onAllNodesWithText("0").assertCountEquals(2)
    }
}
