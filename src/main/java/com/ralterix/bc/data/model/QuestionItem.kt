/*
 * Serializable record of one question with its text, option list and answer string, plus type,
 * subject, chapter, difficulty, image and error-rate fields with defaults.
 */
package com.ralterix.bc.data.model

import java.io.Serializable

data class QuestionItem(
    val id: String,
    val question: String,
    val options: List<String>,
    val answer: String,
    val type: Int = 1,
    val subject: Int = 1,
    val explanation: String = "",
    val chapter: String = "",
    val difficulty: Int = 1,
    val hasImage: Boolean = false,
    val imageUrl: String? = null,
    val errorRate: String = "0",
    val isErrorProne: Boolean = false
): Serializable
