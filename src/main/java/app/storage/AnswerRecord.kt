package app.storage

/**
 * A default instance is an empty record. wrongQuestionTypes is keyed by the same ids as
 * wrongQuestionIds.
 */
data class AnswerRecord(
    val subjectType: Int = 1,                // 1 or 4
    val totalQuestions: Int = 0,             // 题库总数
    val doneQuestions: Int = 0,              // 已做题目数（进度）
    val correctCount: Int = 0,               // 正确数
    val wrongCount: Int = 0,                 // 错误数
    val lastQuestionIndex: Int = 0,          // 最后一个interrogated题目的index
    val wrongQuestionIds: List<String> = emptyList(),  // wrong questions ids
    val wrongQuestionTypes: Map<String, Int> = emptyMap()  // 错题的题型映射
)
