/*
 * Describes a whole question bank: metadata, per-subject info, and the questions.
 */
package com.ralterix.bc.viewmodel

/**
 * The totalQuestions value is stored as given, and nothing here ties it to questions.size.
 */
data class QuestionJson(
    val version: String,
    val source: String,
    val lastUpdated: String,
    val totalQuestions: Int,
    val subjects: Map<String, SubjectInfo>,
    val questions: List<QuestionData>
)
