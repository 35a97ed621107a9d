package practice

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralterix.bc.data.model.QuestionItem
import org.robolectric.Shadows.shadowOf

/** Small question set for the practice screens (option texts are unique on a screen). */
object PracticeFixture {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    val single = QuestionItem("t-1", "红灯亮时应当怎样做？", listOf("停车等待", "加速通过"), "A", type = 1, explanation = "红灯停")
    val multi = QuestionItem("t-2", "哪些情况不得超车？", listOf("前车左转", "行经窄桥", "宽阔直路"), "AB", type = 2)
    val judge = QuestionItem("t-3", "雾天应开启雾灯。", listOf("正确", "错误"), "A", type = 3)
    val judge2 = QuestionItem("t-4", "高速公路错过出口可以倒车。", listOf("正确", "错误"), "B", type = 3)

    fun right(q: QuestionItem) = q.options[q.answer[0] - 'A']
    fun wrong(q: QuestionItem) = q.options.first { it != right(q) }

    fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(5000) {
        onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    private val opened = mutableListOf<ActivityScenario<*>>()

    /** Starts a screen; closeAll() closes what is still open, so no screen outlives its test. */
    fun <A : Activity> launch(intent: Intent): ActivityScenario<A> =
        ActivityScenario.launch<A>(intent).also { opened += it }

    fun closeAll() {
        opened.forEach { it.close() }
        opened.clear()
    }

    /** The user left the screen (it called finish()); Robolectric does not destroy it by itself. */
    fun left(scenario: ActivityScenario<out Activity>) {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        if (!finishing) throw AssertionError("the screen did not finish")
        scenario.close()
        opened -= scenario
    }

    fun nextStarted(scenario: ActivityScenario<out Activity>): Intent {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent!!
    }
}
