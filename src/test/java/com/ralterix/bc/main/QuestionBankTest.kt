/*
 * Loads the question bank through SubjectViewModel and checks its content. Both subject lists hold
 * types 1, 2 and 3, ids are unique across the two lists, at least one question is marked
 * error-prone, and every answer letter points at an existing option.
 */
package com.ralterix.bc.main

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralterix.bc.viewmodel.SubjectViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuestionBankTest {
    @Test
    fun bankLoadsBothSubjectsWithAllThreeTypesAndValidAnswers() {
        val vm = SubjectViewModel()
        vm.loadQuestions(ApplicationProvider.getApplicationContext())
        // The loop only waits for subject four's list, so subject one's is expected to be filled
        // by then. Each round idles the main looper so that posted results get delivered.
        val deadline = System.currentTimeMillis() + 5000
        while (vm.subjectFourQuestions.value.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val one = vm.subjectOneQuestions.value
        val four = vm.subjectFourQuestions.value
        for (list in listOf(one, four)) {
            assertEquals(setOf(1, 2, 3), list.map { it.type }.toSet())
        }
        val all = one + four
        assertEquals(all.size, all.map { it.id }.toSet().size)
        assertTrue(all.any { it.isErrorProne })
        for (q in all) {
            val letters = q.answer.toSet()
            // Subtracting 'A' gives the option index: A is 0, so with four options only A to D
            // pass.
            assertTrue(q.id, letters.all { it - 'A' in q.options.indices })
            when (q.type) {
                // Type 2 answers need at least two letters. Type 3 must offer exactly 正确 and 错误,
                // with a single letter.
                2 -> assertTrue(q.id, letters.size >= 2)
                3 -> {
                    assertEquals(q.id, listOf("正确", "错误"), q.options)
                    assertEquals(q.id, 1, letters.size)
                }
                else -> assertEquals(q.id, 1, letters.size)
            }
        }
    }
}
