/*
 * Keeps a practice session in local Compose state: the index, the two counters, the current
 * selection and an answered flag. It shows a question screen, or the result page once the index
 * passes the last question. A tap goes from QuestionDisplay into grade, which updates the counters
 * and reports outward. The bottom button then moves the index on and clears the selection. The
 * counters start from the caller's values, so they can include totals from earlier sessions.
 */
package practice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralterix.bc.data.model.QuestionItem
import quiz.AppColors
import quiz.isAnswerCorrect

/**
 * Goes through the questions in list order from startIndex (questions.size shows the result page
 * at once). Single choice and true/false are graded on the first tap, multiple choice on 确认答案;
 * each graded answer goes to onAnswer with its index and the counters that include it. The result
 * page's 重新做卷 calls onRetry and starts again at the first question.
 */
@Composable
fun SequentialPractice(
    title: String,
    questions: List<QuestionItem>,
    startIndex: Int,
    startCorrect: Int,
    startWrong: Int,
    onAnswer: (index: Int, question: QuestionItem, isCorrect: Boolean, correct: Int, wrong: Int) -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit
) {
    // remember has no keys, so the three start values are read only on the first composition.
    // Later changes from the caller are ignored. coerceIn lets the index equal questions.size:
    // startIndex 120 with 100 questions becomes 100, which opens the result page. A negative index
    // becomes 0.
    var currentIndex by remember { mutableStateOf(startIndex.coerceIn(0, questions.size)) }
    var correctCount by remember { mutableStateOf(startCorrect) }
    var wrongCount by remember { mutableStateOf(startWrong) }
    var selectedOptions by remember { mutableStateOf(emptySet<Int>()) }
    var answered by remember { mutableStateOf(false) }

    // The counters rise before onAnswer runs, so the callback gets totals that include this
    // answer: with 3 correct and 1 wrong, a correct answer reports 4 and 1. grade does not guard
    // itself, so both call sites check answered first.
    fun grade(question: QuestionItem) {
        val isCorrect = isAnswerCorrect(question, selectedOptions)
        if (isCorrect) correctCount++ else wrongCount++
        answered = true
        onAnswer(currentIndex, question, isCorrect, correctCount, wrongCount)
    }

    pageContainer(topBar = { PracticeTopBar(title, onBack = onBack) }) { padding ->
        val question = questions.getOrNull(currentIndex)
        if (question == null) {
            // onRetry runs before the local reset. Setting currentIndex back to 0 then leaves the
            // result page for the first question.
            PracticeResultPage(
                total = questions.size,
                correct = correctCount,
                wrong = wrongCount,
                title = "${title}完成",
                onRetry = {
                    onRetry()
                    currentIndex = 0; correctCount = 0; wrongCount = 0
                    selectedOptions = emptySet(); answered = false
                },
                onBack = onBack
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
                Column(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                        .verticalScroll(rememberScrollState()).padding(top = 20.dp, bottom = 26.dp)
                ) {
                    QuestionDisplay(
                        question = question,
                        selectedOptions = selectedOptions,
                        submitted = answered,
                        onOptionSelected = { which ->
                            if (!answered) {
                                // Type 2 is treated as multiple choice: each tap toggles the
                                // option in the set, and grading waits for onConfirm. Any other
                                // type replaces the selection and grades at once.
                                if (question.type == 2) {
                                    selectedOptions = if (which in selectedOptions) selectedOptions - which else selectedOptions + which
                                } else {
                                    selectedOptions = setOf(which)
                                    grade(question)
                                }
                            }
                        },
                        onConfirm = { if (!answered) grade(question) }
                    )
                }
                // onComplete jumps straight to questions.size. getOrNull then returns null and the
                // result page shows.
                practiceBottomButton(currentIndex, questions.size, answered, onNext = {
                    currentIndex++
                    selectedOptions = emptySet(); answered = false
                }, onComplete = { currentIndex = questions.size })
                progressInfo(currentIndex, questions.size, title)
            }
        }
    }
}
