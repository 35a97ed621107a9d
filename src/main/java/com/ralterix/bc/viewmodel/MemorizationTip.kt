/*
 * Holds one memorization tip: a title, an image resource, and styled text lines.
 */
package com.ralterix.bc.viewmodel

data class MemorizationTip(val title: String, val imageRes: Int, val content: List<TipLine>)
