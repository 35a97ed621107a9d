/*
 * Runs a practice session for one subject: an intro dialog, then one question at a time with
 * scoring, then a result page. RandomPracticeScreen holds all session state in remembered Compose
 * state, seeded from the record AnswerRecordStore returns for the subject type. The helpers below
 * write that record back: saveAnswer after each scored answer, saveProgressAndExit when the user
 * leaves, and the completion handler after the last question. currentIndex drives the flow; moving
 * it past the end of the list swaps the question view for the result page. ProgressInfo and
 * RandomQuestionContent only render state and forward taps to the screen.
 */
package ui.randompractice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralterix.bc.data.model.QuestionItem
import res.IconRes
import app.storage.AnswerRecord
import app.storage.AnswerRecordStore
import app.dorvidex.DorviDexDialog
import practice.ui.pageContainer
import practice.ui.practiceBottomButton
import practice.ui.PracticeResultPage
import practice.ui.PracticeTopBar
import practice.ui.QuestionDisplay
import quiz.isAnswerCorrect
import quiz.AppColors

/**
 * subjectType picks both the stored record and the titles: 1 shows the first subject's labels, and
 * any other value shows the fourth subject's. Questions are read by index, so the list order is
 * the order the user sees.
 */
@Composable
fun RandomPracticeScreen(questions: List<QuestionItem>, subjectType: Int = 1, onBack: () -> Unit) {
    // Read once and kept for the life of this composition; later saves go to the store but are not
    // re-read here, so the resume choices below use only the state at entry.
    val record = remember { AnswerRecordStore.getRandomRecord(subjectType) }

    var showIntro by remember { mutableStateOf(true) }
    // Resume at the saved question unless the whole set was already done
    var currentIndex by remember { mutableStateOf(if (record.doneQuestions >= questions.size) 0 else minOf(record.lastQuestionIndex, questions.size - 1)) }
    var selectedOptions by remember { mutableStateOf(emptySet<Int>()) }
    var answered by remember { mutableStateOf(false) }
    // Counters start from the saved record, so a resumed session keeps adding to earlier totals
    // rather than starting from zero; a finished set starts again from zero.
    var correctCount by remember { mutableStateOf(if (record.doneQuestions >= questions.size) 0 else record.correctCount) }
    var wrongCount by remember { mutableStateOf(if (record.doneQuestions >= questions.size) 0 else record.wrongCount) }
    var showResult by remember { mutableStateOf(false) }

    // Runs on first composition and on every index change, including the jump to questions.size on
    // completion and back to 0 on retry, so a new question never shows the previous selection or
    // answered state.
    LaunchedEffect(currentIndex) {
        selectedOptions = emptySet()
        answered = false
        showResult = false
    }

    // Null when the list is empty or the index has passed the end; that null is what switches the
    // content to the result page.
    val currentQuestion = if (questions.isNotEmpty() && currentIndex < questions.size) questions[currentIndex] else null

    if (showIntro) {
        // onDismiss does nothing, so the dialog closes only through start, which reveals the
        // questions, or exit, which calls onBack without saving anything.
        DorviDexDialog(
            title = (if (subjectType == 1) "科目一" else "科目四") + " 随机练习",
            items = listOf(
                "题目随机抽取，每次练习顺序不同",
                "练习过程中可随时退出，进度自动保存",
                "答完所有题目后自动完成",
                "加油，祝你一次通过！"
            ),
            startText = "开始答题", exitText = "退出答题",
            onStart = { showIntro = false }, onDismiss = {}, onExit = onBack
        )
    } else {
        pageContainer(
            topBar = {
                PracticeTopBar(
                    if (subjectType == 1) "科目一 随机练习" else "科目四 随机练习",
                    onBack = { saveProgressAndExit(subjectType, currentIndex, questions.size, correctCount, wrongCount, answered, showResult, onBack) }
                )
            },
            content = { padding ->
                if (currentQuestion == null) {
                    // Retry resets the in-memory counters and clears the stored record, so the
                    // next entry also starts fresh. Its back action passes questions.size as the
                    // index, which stores the set as fully done.
                    PracticeResultPage(questions.size, correctCount, wrongCount, "随机练习完成", onRetry = {
                        currentIndex = 0; correctCount = 0; wrongCount = 0
                        selectedOptions = emptySet(); answered = false; showResult = false
                        AnswerRecordStore.clearRandomRecord(subjectType)
                    }, onBack = { saveProgressAndExit(subjectType, questions.size, questions.size, correctCount, wrongCount, answered, showResult, onBack) })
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
                    // weight(1f) gives the scrolling question the remaining height, which keeps
                    // the bottom button and the progress row pinned beneath it.
                    Column(
                        modifier = Modifier.weight(1f).fillMaxWidth()
                            .verticalScroll(rememberScrollState()).padding(top = 20.dp, bottom = 26.dp)
                    ) {
                        RandomQuestionContent(
                            question = currentQuestion,
                            selectedOptions = selectedOptions,
                            isAnswered = answered,
                            onOptionSelected = { which ->
                                if (!answered) {
                                    // Multi-choice questions (type 2) only toggle the selection
                                    // here; they are scored later through onConfirm. All other
                                    // types are scored on the first tap.
                                    if (currentQuestion.type == 2) {
                                        selectedOptions = if (selectedOptions.contains(which)) selectedOptions - which else selectedOptions + which
                                    } else {
                                        selectedOptions = setOf(which)
                                        // The counters are bumped before saveAnswer, so the stored
                                        // totals already include this answer.
                                        if (isAnswerCorrect(currentQuestion, selectedOptions)) correctCount++ else wrongCount++
                                        saveAnswer(subjectType, currentQuestion, selectedOptions, currentIndex, correctCount, wrongCount)
                                        answered = true; showResult = true
                                    }
                                }
                            },
                            onConfirm = {
                                if (!answered) {
                                    // Scores whatever set has been toggled so far; the answered
                                    // guard stops a second confirm from counting twice.
                                    if (isAnswerCorrect(currentQuestion, selectedOptions)) correctCount++ else wrongCount++
                                    saveAnswer(subjectType, currentQuestion, selectedOptions, currentIndex, correctCount, wrongCount)
                                    answered = true; showResult = true
                                }
                            }
                        )
                    }

                    // onComplete writes a record whose doneQuestions and lastQuestionIndex both
                    // equal the size, so the next visit sees a finished set and restarts from
                    // zero. It then moves the index past the end to show the result page.
                    practiceBottomButton(currentIndex, questions.size, answered, onNext = {
                        currentIndex++
                        selectedOptions = emptySet(); answered = false; showResult = false
                    }, onComplete = {
                        AnswerRecordStore.saveRandomRecord(subjectType, AnswerRecord(
                            subjectType = subjectType, doneQuestions = questions.size,
                            correctCount = correctCount, wrongCount = wrongCount, lastQuestionIndex = questions.size
                        ))
                        currentIndex = questions.size
                    })

                    ProgressInfo(currentIndex, questions.size, correctCount, wrongCount, onFinish = {
                        saveProgressAndExit(subjectType, currentIndex, questions.size, correctCount, wrongCount, answered, showResult, onBack)
                    })
                }
                }
            }
        )
    }
}

/**
 * Stores index+1 both as the done count and as the resume point, so answering index 4 saves 5 done
 * and resume index 5, the next unanswered question. Correctness is recomputed from the same
 * selection for the per-question entry.
 */
private fun saveAnswer(subjectType: Int, question: QuestionItem, selectedOptions: Set<Int>, index: Int, correct: Int, wrong: Int) {
    val isCorrect = isAnswerCorrect(question, selectedOptions)
    AnswerRecordStore.updateRandomRecord(subjectType, index + 1, correct, wrong, index + 1, question.id, isCorrect)
}

// Stores the progress before leaving; an answered current question counts as done
private fun saveProgressAndExit(
    subjectType: Int, currentIndex: Int, total: Int, correctCount: Int, wrongCount: Int,
    answered: Boolean, showResult: Boolean, onBack: () -> Unit
) {
    // At index 7 with the answer shown, done and the resume index both become 8; before answering,
    // both stay 7. minOf keeps done at most total, while the resume index is passed on uncapped.
    val done = if (answered && showResult) currentIndex + 1 else currentIndex
    AnswerRecordStore.updateRandomRecord(
        subjectType, minOf(done, total), correctCount, wrongCount,
        if (answered && showResult) currentIndex + 1 else currentIndex
    )
    onBack()
}

@Composable
private fun RandomQuestionContent(
    question: QuestionItem, selectedOptions: Set<Int>,
    isAnswered: Boolean, onOptionSelected: (Int) -> Unit, onConfirm: () -> Unit
) {
    // Thin wrapper: option rendering and confirm handling all happen inside QuestionDisplay.
    QuestionDisplay(question, selectedOptions, isAnswered, onOptionSelected, onConfirm, true, Modifier)
}

@Composable
private fun ProgressInfo(currentIndex: Int, total: Int, correctCount: Int, wrongCount: Int, onFinish: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows a 1-based position, so index 0 of 50 reads 1/50.
        Text(text = "${currentIndex + 1}/${total}", fontSize = 13.sp, color = AppColors.progressText)
        Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(model = IconRes.ic_correct, contentDescription = "✅", modifier = Modifier.size(12.dp))
            Text(text = correctCount.toString(), fontSize = 13.sp, color = AppColors.progressText)
            Spacer(modifier = Modifier.width(5.dp))
            AsyncImage(model = IconRes.ic_wrong, contentDescription = "❌", modifier = Modifier.size(12.dp))
            Text(text = wrongCount.toString(), fontSize = 13.sp, color = AppColors.progressText)
        }
        // Passing indication = null with its own interaction source gives the finish label no
        // ripple. Because clickable follows padding, the tap target is the area inside the 7dp
        // padding.
        val interactionSource = remember { MutableInteractionSource() }
        Text("结束答题",
            modifier = Modifier.background(AppColors.finishButton, RoundedCornerShape(3.dp))
                .padding(7.dp).clickable(interactionSource = interactionSource, indication = null, onClick = onFinish),
            color = Color.White, fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}
