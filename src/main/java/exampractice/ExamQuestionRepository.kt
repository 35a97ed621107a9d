package exampractice

import app.quiz.QuizState
import com.ralterix.bc.data.model.QuestionItem

object ExamQuestionRepository {
    /** The questions the home page handed over in QuizState.examQuestions just before the exam. */
    fun loadQuestions(subjectType: Int): List<QuestionItem> = QuizState.examQuestions
}
