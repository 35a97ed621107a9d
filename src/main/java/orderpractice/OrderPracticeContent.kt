package orderpractice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.storage.AnswerRecordStore
import com.ralterix.bc.data.model.QuestionItem
import practice.ui.SequentialPractice

/**
 * Sequential practice. It resumes at the main record's lastQuestionIndex, and every graded answer
 * updates that record (progress, counters and the wrong book) through updateWrongQuestion. 重新做卷
 * on the result page resets the progress but keeps the wrong book.
 */
@Composable
fun OrderPracticeContent(questions: List<QuestionItem>, subjectType: Int, onFinish: () -> Unit) {
    val record = remember(subjectType) { AnswerRecordStore.getRecord(subjectType) }
    SequentialPractice(
        title = (if (subjectType == 1) "科目一" else "科目四") + " 顺序练习",
        questions = questions,
        startIndex = record.lastQuestionIndex,
        startCorrect = record.correctCount,
        startWrong = record.wrongCount,
        onAnswer = { index, question, isCorrect, correct, wrong ->
            // The answered question counts as done, so a resume starts at the one after it.
            AnswerRecordStore.updateWrongQuestion(
                subjectType, index + 1, correct, wrong, index + 1, question.id, isCorrect, question.type
            )
        },
        onRetry = { AnswerRecordStore.updateWrongQuestion(subjectType, 0, 0, 0, 0) },
        onBack = onFinish
    )
}
