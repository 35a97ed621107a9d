/*
 * Holds one line of tip text with its color and weight.
 */
package com.ralterix.bc.viewmodel

import androidx.compose.ui.graphics.Color
import quiz.AppColors

/**
 * AppColors.defaultColor() is called on each construction that omits color, and bold defaults to
 * false.
 */
data class TipLine(
    val text: String,
    val color: Color = AppColors.defaultColor(),
    val bold: Boolean = false
)
