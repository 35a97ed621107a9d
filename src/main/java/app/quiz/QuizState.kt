package app.quiz

import com.ralterix.bc.data.model.QuestionItem

object QuizState {
    var questions: List<QuestionItem> = emptyList()
    var currentIndex: Int = 1
    
    // 错题列表
    var wrongQuestions: List<QuestionItem> = emptyList()
    var answeredQuestions: List<Int> = emptyList()
    
    /**
     * Restores questions and currentIndex only; wrongQuestions and answeredQuestions keep their
     * contents.
     */
    fun reset() {
        questions = emptyList()
        currentIndex = 1
    }
}
