/*
 * Shows the wrong-answer practice screen for one subject. On creation it styles the system bars,
 * initialises the label and stats helpers, gets the view model, and reads the subject and
 * question-type filter from the intent. The composition picks one question state, starts a load
 * once, and keeps only questions whose ids the answer store lists as wrong and whose type passes
 * the filter. A loading message shows until the state has questions, then the filtered list goes
 * to the screen.
 */
package com.ralterix.bc.practice.wrong

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import app.storage.AnswerRecordStore
import app.storage.LabelFormatter
import app.storage.PracticeStats
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.bc.viewmodel.SubjectViewModel
import solvivel.ui.SolviVelScreen

class SolviVelActivity : ComponentActivity() {

    private lateinit var viewModel: SubjectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()

        LabelFormatter.init(this)
        PracticeStats.init(this)

        viewModel = ViewModelProvider(this)[SubjectViewModel::class.java]

        // Defaults are subject 1 and filter 0, and 0 lets every type through; any subject other
        // than 1 reads the subject-four list.
        val subjectType = intent.getIntExtra("wrong_subject_type", 1)
        val questionTypeFilter = intent.getIntExtra("wrong_question_type", 0)

        setContent {
            val state = remember(subjectType) {
                if (subjectType == 1) {
                    viewModel.subjectOneQuestions
                } else {
                    viewModel.subjectFourQuestions
                }
            }

            LaunchedEffect(Unit) {
                viewModel.loadQuestions(this@SolviVelActivity)
            }

            // This runs on every recomposition, so the wrong set is read again each time the state
            // changes.
            val wrongIds = AnswerRecordStore.getWrongQuestionIds(subjectType)
            val wrongQuestions = state.value.filter { q ->
                q.id in wrongIds && (questionTypeFilter == 0 || q.type == questionTypeFilter)
            }

            // Keyed on the count, so 5 wrong questions and then 3 records twice, while an empty
            // list records nothing.
            LaunchedEffect(subjectType, wrongQuestions.size) {
                if (wrongQuestions.isNotEmpty()) {
                    PracticeStats.recordWrongCount(subjectType, wrongQuestions.size)
                }
            }

            // This tests the full list rather than the filtered one, so a loaded subject with no
            // wrong questions passes an empty list to the screen.
            if (state.value.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    androidx.compose.material.Text("题库加载中...")
                }
            } else {
                SolviVelScreen(
                    subjectType = subjectType,
                    questions = wrongQuestions,
                    onBack = { finish() }
                )
            }
        }
    }

    companion object
}
