package app.quiz

import com.ralterix.bc.data.model.QuestionItem

object QuizState {
    var questions: List<QuestionItem> = emptyList()
    var currentIndex: Int = 1
    
    // 模拟考试的题目
    var examQuestions: List<QuestionItem> = emptyList()
    var answeredQuestions: List<Int> = emptyList()
    
    /**
     * Restores questions and currentIndex only; examQuestions and answeredQuestions keep their
     * contents.
     */
    fun reset() {
        questions = emptyList()
        currentIndex = 1
    }
}
