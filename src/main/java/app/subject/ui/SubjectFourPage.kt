/*
 * Passes subject 4's questions and tips to the shared SubjectTheoryPage, with the three callbacks
 * handed on unchanged.
 */
package app.subject.ui

import androidx.compose.runtime.Composable
import com.ralterix.bc.viewmodel.SubjectViewModel
import home.component.SubjectTheoryPage

/**
 * Subject 4 home page: its questions and memory tips; the exam card runs onExamClick.
 */
@Composable
fun SubjectFourContent(
    viewModel: SubjectViewModel,
    onSequentialPractice: () -> Unit,
    onExamClick: () -> Unit,
    onRandomPractice: () -> Unit
) {
    // SubjectTheoryPage gets subjectType and the data separately, so the 4 here must agree with
    // the subjectFour values passed alongside it.
    SubjectTheoryPage(
        title = "考前记忆宝典",
        questions = viewModel.subjectFourQuestions.value,
        subjectType = 4,
        tips = viewModel.subjectFourTips.value,
        onSequentialPractice = onSequentialPractice,
        onExamClick = onExamClick,
        onRandomPractice = onRandomPractice
    )
}
