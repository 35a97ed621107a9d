package exampractice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.storage.PracticeStatsStore
import com.ralterix.bc.data.model.QuestionItem
import kotlinx.coroutines.delay
import practice.ui.PracticeResultPage
import practice.ui.PracticeTopBar
import practice.ui.QuestionDisplay
import practice.ui.pageContainer
import practice.ui.practiceBottomButton
import practice.ui.progressInfo
import quiz.AppColors
import quiz.isAnswerCorrect

/** Exam time in seconds: 45 minutes for subject 1, 30 for subject 4. */
fun examSeconds(subjectType: Int): Int = if (subjectType == 1) 45 * 60 else 30 * 60

/** 90 points pass: the number of correct answers that makes 90% of the paper, rounded up. */
fun examPassCount(total: Int): Int = (total * 90 + 99) / 100

/**
 * Timed mock exam. Answers are not shown while the exam runs; 完成练习 on the last question, or the
 * end of the countdown, hands the paper in. It is then graded on the result page's pass mode, and
 * the score and the time taken are saved in PracticeStatsStore for the home page's report.
 */
@Composable
fun ExamPracticeContent(subjectType: Int, questions: List<QuestionItem>, onFinish: () -> Unit) {
    val context = LocalContext.current
    remember { PracticeStatsStore.initialize(context) }
    val limit = examSeconds(subjectType)
    var attempt by remember { mutableStateOf(0) }
    var remaining by remember { mutableStateOf(limit) }
    var currentIndex by remember { mutableStateOf(0) }
    var answers by remember { mutableStateOf(mapOf<Int, Set<Int>>()) }
    // Null while the exam runs, the number of correct answers once it is handed in.
    var correct by remember { mutableStateOf<Int?>(null) }

    fun handIn() {
        val right = questions.indices.count { isAnswerCorrect(questions[it], answers[it] ?: emptySet()) }
        // The same score the result page shows.
        PracticeStatsStore.saveExamResult(subjectType, (right.toFloat() / questions.size * 100).toInt(), limit - remaining)
        correct = right
    }

    LaunchedEffect(attempt) {
        while (correct == null && remaining > 0) {
            delay(1000)
            remaining--
        }
        if (correct == null) handIn()
    }

    val title = (if (subjectType == 1) "科目一" else "科目四") + " 模拟考试"
    pageContainer(topBar = { PracticeTopBar(title, onBack = onFinish) }) { padding ->
        val result = correct
        val question = questions.getOrNull(currentIndex)
        if (result != null || question == null) {
            PracticeResultPage(
                total = questions.size,
                correct = result ?: 0,
                wrong = questions.size - (result ?: 0),
                title = "考试通过",
                passCount = examPassCount(questions.size),
                onRetry = {
                    answers = emptyMap(); currentIndex = 0; remaining = limit
                    correct = null; attempt++
                },
                onBack = onFinish
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 20.dp)
                    .background(AppColors.screenBackground, RoundedCornerShape(25.dp))
                    .padding(horizontal = 16.dp)
                    .padding(top = 6.dp, bottom = 26.dp)
            ) {
                val selected = answers[currentIndex] ?: emptySet()
                Column(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                        .verticalScroll(rememberScrollState()).padding(top = 20.dp, bottom = 26.dp)
                ) {
                    QuestionDisplay(
                        question = question,
                        selectedOptions = selected,
                        submitted = false,
                        onOptionSelected = { which ->
                            val picked = if (question.type == 2) {
                                if (which in selected) selected - which else selected + which
                            } else setOf(which)
                            answers = answers + (currentIndex to picked)
                        }
                    )
                }
                practiceBottomButton(currentIndex, questions.size, true, onNext = { currentIndex++ }, onComplete = { handIn() })
                progressInfo(currentIndex, questions.size, "剩余时间 %02d:%02d".format(remaining / 60, remaining % 60))
            }
        }
    }
}
