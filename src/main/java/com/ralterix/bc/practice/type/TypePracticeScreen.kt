/*
 * Narrows the given list to one question type and hands it to SequentialPractice, together with
 * the counts saved for that type. Store writes happen only in the onAnswer and onRetry callbacks.
 */
package com.ralterix.bc.practice.type

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.storage.AnswerRecordStore
import com.ralterix.bc.data.model.QuestionItem
import practice.ui.SequentialPractice

/**
 * Practises the questions of one type in order. It resumes at that type's record
 * (getTypePracticeRecord(..).lastQuestionIndex) and records every graded answer there; 重新做卷
 * clears the type's record.
 */
@Composable
fun TypePracticeScreen(wrongQuestions: List<QuestionItem>, subjectType: Int, questionType: Int, onBack: () -> Unit) {
    val questions = remember(wrongQuestions, questionType) { wrongQuestions.filter { it.type == questionType } }
    // Read once for each subject and type pair; later answers are not read back while the screen
    // stays composed.
    val record = remember(subjectType, questionType) { AnswerRecordStore.getTypePracticeRecord(subjectType, questionType) }
    // An unknown questionType gives the title "题型练习". onAnswer passes index + 1 in two places; for
    // example, answering the question at index 4 passes 5 in both.
    SequentialPractice(
        title = (questionTypes.firstOrNull { it.first == questionType }?.second ?: "题型") + "练习",
        questions = questions,
        startIndex = record.lastQuestionIndex,
        startCorrect = record.correctCount,
        startWrong = record.wrongCount,
        onAnswer = { index, question, isCorrect, correct, wrong ->
            AnswerRecordStore.updateTypePracticeRecord(
                subjectType, questionType, index + 1, correct, wrong, index + 1, question.id, isCorrect
            )
        },
        onRetry = { AnswerRecordStore.clearTypePractice(subjectType, questionType) },
        onBack = onBack
    )
}
