/*
 * Runs a practice session over a given list of questions. An empty list shows only a message;
 * otherwise a rules dialog comes first, then one question at a time, then a result page.
 * SolviVelScreen keeps all session state in remembered Compose state and passes the current
 * question to WrongQuestionContent, whose selection and confirm callbacks score the answer. Each
 * scored answer raises the on-screen counters, calls updateWrongRecord to rewrite the stored
 * record for subjectType through AnswerRecordStore, and calls PracticeStats.recordAnswer. The next
 * button is enabled only once answered is true, and advancing clears the selection.
 */
package solvivel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.dorvidex.DorviDexDialog
import app.dorvidex.rules

import app.storage.AnswerRecordStore
import app.storage.LabelFormatter
import app.storage.PracticeStats

import com.ralterix.bc.data.model.QuestionItem

import practice.ui.pageContainer
import practice.ui.practiceBottomButton
import practice.ui.PracticeResultPage
import practice.ui.PracticeTopBar
import practice.ui.progressInfo
import practice.ui.QuestionDisplay

import quiz.AppColors
import quiz.isAnswerCorrect

@Composable
fun SolviVelScreen(
    subjectType: Int,
    questions: List<QuestionItem>,
    onBack: () -> Unit
) {
    // Session state. showDialog starts true so the rules dialog comes before the first question,
    // and answered locks the current question after scoring until onNext clears it.
    var showDialog by remember { mutableStateOf(true) }
    var currentIndex by remember { mutableStateOf(0) }
    var correctCount by remember { mutableStateOf(0) }
    var wrongCount by remember { mutableStateOf(0) }
    var selectedAnswerIds by remember { mutableStateOf(setOf<Int>()) }
    var answered by remember { mutableStateOf(false) }

    // Passed on to updateWrongRecord, so it decides whether a correct answer clears the
    // question from the stored wrong list.
    val removeCorrect = LabelFormatter.shouldRemoveCorrect(subjectType)

    // Null both for an empty list and once currentIndex reaches questions.size; the second case is
    // how the result page is chosen below, after onComplete jumps the index to the end.
    val currentQuestion = if (questions.isNotEmpty() && currentIndex < questions.size) {
        questions[currentIndex]
    } else null

    // 处理无错题情况
    if (questions.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text("暂无此类型错题")
        }
        // Returning here skips both the dialog and the page, so an empty list never starts a
        // session.
        return
    }

    // 考试须知弹窗
    if (showDialog) {
        val subjectName = if (subjectType == 1) "科目一" else "科目四"
        // onDismiss does nothing, so the dialog closes only through the start or exit actions.
        DorviDexDialog(
            title = "$subjectName 错题练习",
            items = rules,
            startText = "开始练习",
            exitText = "退出练习",
            onStart = { showDialog = false },
            onDismiss = {},
            onExit = onBack
        )
        // Nothing else renders while the dialog is up; onStart sets showDialog to false and the
        // next recomposition falls through to the page.
        return
    }

    pageContainer(
        topBar = {
            PracticeTopBar(
                title = "${if (subjectType == 1) "科目一" else "科目四"} 错题练习",
                onBack = onBack
            )
        }
    ) { paddingValues ->
        if (currentQuestion == null) {
            // 结果页面
            PracticeResultPage(
                total = questions.size,
                correct = correctCount,
                wrong = wrongCount,
                title = "错题练习完成",
                onBack = onBack
            )
        } else {
            val containerShape = RoundedCornerShape(25.dp)
            // Padding before background forms the outer margin around the rounded panel (20dp at
            // the sides and bottom). Padding after it insets the content inside the panel (16dp at
            // the sides, 6dp top, 26dp bottom).
            val containerModifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp)
                .background(AppColors.screenBackground, containerShape)
                .padding(horizontal = 16.dp)
                .padding(top = 6.dp, bottom = 26.dp)

            Column(
                modifier = containerModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 题目详情区域
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(top = 20.dp, bottom = 26.dp)
                ) {
                    WrongQuestionContent(
                        question = currentQuestion,
                        selectedAnswerIds = selectedAnswerIds,
                        answered = answered,
                        onAnswerSelected = { answerId ->
                            if (answered) return@WrongQuestionContent
                            if (currentQuestion.type == 2) {
                                // Type 2 questions toggle ids and are scored only through
                                // onConfirm. For example, with {3} selected, tapping 5 gives {3,
                                // 5} and tapping 3 again gives {5}.
                                selectedAnswerIds = if (selectedAnswerIds.contains(answerId)) {
                                    selectedAnswerIds - answerId
                                } else {
                                    selectedAnswerIds + answerId
                                }
                            } else {
                                // Any other type is scored on the first tap: the set holds only
                                // that id, and the same scoring steps as onConfirm run at once.
                                selectedAnswerIds = setOf(answerId)
                                val isCorrect = isAnswerCorrect(
                                    currentQuestion,
                                    selectedAnswerIds
                                )
                                // These counters belong to this session and feed the result page;
                                // the stored totals are changed separately inside
                                // updateWrongRecord.
                                if (isCorrect) correctCount++ else wrongCount++
                                updateWrongRecord(subjectType, currentQuestion, selectedAnswerIds, removeCorrect)
                                PracticeStats.recordAnswer(subjectType)
                                // Set last, so the guard at the top of this callback blocks a
                                // second scoring, and the bottom button becomes enabled.
                                answered = true
                            }
                        },
                        onConfirm = {
                            val isCorrect = isAnswerCorrect(
                                currentQuestion,
                                selectedAnswerIds
                            )
                            if (isCorrect) correctCount++ else wrongCount++
                            updateWrongRecord(subjectType, currentQuestion, selectedAnswerIds, removeCorrect)
                            PracticeStats.recordAnswer(subjectType)
                            answered = true
                        }
                    )
                }

                // 底部按钮
                practiceBottomButton(
                    index = currentIndex,
                    total = questions.size,
                    enabled = answered,
                    onNext = {
                        currentIndex++
                        selectedAnswerIds = setOf()
                        answered = false
                    },
                    onComplete = { currentIndex = questions.size }
                )

                // 进度信息
                progressInfo(
                    index = currentIndex,
                    total = questions.size,
                    title = "错题练习"
                )
            }
        }
    }
}

/**
 * Passes the question and selection straight to QuestionDisplay with the explanation always shown,
 * using answered as the submitted flag.
 */
@Composable
private fun WrongQuestionContent(
    question: QuestionItem,
    selectedAnswerIds: Set<Int>,
    answered: Boolean,
    onAnswerSelected: (Int) -> Unit,
    onConfirm: () -> Unit
) {
    QuestionDisplay(
        question = question,
        selectedOptions = selectedAnswerIds,
        submitted = answered,
        onOptionSelected = onAnswerSelected,
        onConfirm = onConfirm,
        showExplanation = true,
        modifier = Modifier
    )
}

// 更新错题记录，支持去重与移除已做对的题目
private fun updateWrongRecord(
    subjectType: Int,
    question: QuestionItem,
    userAnswerIds: Set<Int>,
    removeCorrect: Boolean
) {
    // Correctness is worked out again here from userAnswerIds. The record for subjectType is then
    // read, its wrong-id list and id-to-type map are copied into mutable forms, and a modified
    // copy is saved back whole.
    val isCorrect = isAnswerCorrect(question, userAnswerIds)
    val record = AnswerRecordStore.getRecord(subjectType)

    val newWrongIds = record.wrongQuestionIds.toMutableList()
    val newWrongTypes = record.wrongQuestionTypes.toMutableMap()

    if (isCorrect) {
        // With removeCorrect, a correct answer drops the id from both the list and the map, and
        // moves one from wrongCount to correctCount. For example, correct 10 and wrong 4 become 11
        // and 3. List remove drops only the first match. Without removeCorrect, the record is
        // saved back with the same contents.
        if (removeCorrect) {
            // 做对了，从错题本移除
            newWrongIds.remove(question.id)
            newWrongTypes.remove(question.id)
            AnswerRecordStore.saveRecord(
                record.copy(
                    correctCount = record.correctCount + 1,
                    wrongCount = record.wrongCount - 1,
                    wrongQuestionIds = newWrongIds,
                    wrongQuestionTypes = newWrongTypes
                )
            )
        } else {
            // 不移除错题，记录保持不变
            AnswerRecordStore.saveRecord(
                record.copy(
                    wrongQuestionIds = newWrongIds,
                    wrongQuestionTypes = newWrongTypes
                )
            )
        }
    } else {
        // 做错了，加入错题本（去重）
        if (!newWrongIds.contains(question.id)) {
            // The contains check keeps the id list free of repeats, but wrongCount below still
            // rises by one on every wrong answer, repeated or not.
            newWrongIds.add(question.id)
        }
        // Overwritten on each wrong answer, so the map holds the type seen at the latest wrong
        // answer for that id.
        newWrongTypes[question.id] = question.type
        AnswerRecordStore.saveRecord(
            record.copy(
                wrongCount = record.wrongCount + 1,
                wrongQuestionIds = newWrongIds,
                wrongQuestionTypes = newWrongTypes
            )
        )
    }
}
