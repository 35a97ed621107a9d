/*
 * Holds one quiz question with its options, answer, explanation, and classification fields.
 */
package com.ralterix.bc.viewmodel

/**
 * The answer is kept as a String apart from the options list, and the image flag and URL are
 * separate fields.
 */
data class QuestionData(
    val id: String,
    val question: String,
    val options: List<String>,
    val answer: String,
    val type: Int,
    val subject: Int,
    val chapter: String,
    val difficulty: Int,
    val errorRate: String,
    val explanation: String,
    val hasImage: Boolean,
    val imageUrl: String,
    val errorProne: Boolean
)
