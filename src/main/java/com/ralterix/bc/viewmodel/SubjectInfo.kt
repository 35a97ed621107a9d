/*
 * Holds a subject's name and count, used as values in QuestionJson.subjects.
 */
package com.ralterix.bc.viewmodel

/**
 * The count is stored as given, not computed from questions.
 */
data class SubjectInfo(val name: String, val count: Int)
