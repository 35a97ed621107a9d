/*
 * Shows one subject's three question types with done/total counts, and starts TypePracticeActivity
 * for the chosen type. Two remembered states drive the screen. selectedType is the highlighted
 * type, and both buttons act on it. refreshCount keys the records map, so each change to it
 * rereads AnswerRecordStore; ResetTypeProgressAction raises it after clearing, and ResumeObserver
 * receives it. The question list is loaded once for each subject.
 */
package com.ralterix.bc.practice.type

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.quiz.QuestionListStore
import app.storage.AnswerRecordStore
import practice.ui.PracticeTopBar
import practice.ui.pageContainer
import quiz.AppColors

/** Question types: 1 single choice, 2 multiple choice, 3 true/false. */
internal val questionTypes = listOf(1 to "单选题", 2 to "多选题", 3 to "判断题")

/** Starts practice of one question type of one subject. */
fun startPractice(context: Context, subjectType: Int, questionType: Int) {
    // The two extra keys must match the ones TypePracticeActivity reads, or it gets no subject or
    // type.
    context.startActivity(
        Intent(context, TypePracticeActivity::class.java)
            .putExtra("extra_subject_type", subjectType)
            .putExtra("extra_question_type", questionType)
    )
}

/**
 * Lists the three question types with each one's progress. The user picks one, resets its record
 * (重置进度) or starts practising it (开始练习); the progress is read again on every resume.
 */
@Composable
fun QuestionTypeScreen(subjectType: Int, onBack: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts at 1, so single choice is highlighted and both buttons act on it before any tap.
    val selectedType = remember { mutableStateOf(1) }
    val refreshCount = remember { mutableStateOf(0) }
    // The effect is keyed on lifecycleOwner. Compose disposes the ObserverDisposable result when
    // the owner changes or the screen leaves composition, and then runs the effect again for a new
    // owner.
    DisposableEffect(lifecycleOwner) {
        val observer = ResumeObserver(refreshCount)
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }
    // Not keyed on refreshCount, so a resume or a reset rereads only the done counts, never the
    // question totals.
    val questions = remember(subjectType) { QuestionListStore.getQuestions(subjectType) }
    // Example: a reset moves refreshCount from 0 to 1. The key changes, so the map is rebuilt with
    // one entry for each of the three types.
    val records = remember(subjectType, refreshCount.value) {
        questionTypes.associate { (type, _) -> type to AnswerRecordStore.getTypePracticeRecord(subjectType, type) }
    }

    // Only subjectType 1 shows 科目一; any other value shows 科目四. remember(onBack) keeps the same
    // InvokeAction until onBack changes.
    pageContainer(topBar = {
        PracticeTopBar((if (subjectType == 1) "科目一" else "科目四") + " 题型练习", onBack = remember(onBack) { InvokeAction(onBack) })
    }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            questionTypes.forEach { (type, name) ->
                val selected = selectedType.value == type
                // The clip comes before the background and border, so both follow the rounded
                // corners. Clickable comes before the padding, so the whole row takes taps.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (selected) Color(0xFFE4F2FF) else Color.White)
                        .border(1.dp, if (selected) AppColors.primary else Color.Transparent, RoundedCornerShape(12.dp))
                        .clickable(onClick = SelectTypeAction(type, selectedType))
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        name,
                        modifier = Modifier.weight(1f),
                        color = if (selected) AppColors.primary else AppColors.textPrimary(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Example: 12 answers recorded out of 300 single-choice questions shows "单选题
                    // 已做 12/300". A missing record counts as 0.
                    Text(
                        "$name 已做 ${records[type]?.doneQuestions ?: 0}/${questions.count { it.type == type }}",
                        color = AppColors.subtitleColor(),
                        fontSize = 13.sp
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                // ResetTypeProgressAction reads selectedType.value when it is invoked, so it
                // clears the type selected at the moment of the tap.
                Button(
                    onClick = ResetTypeProgressAction(subjectType, selectedType, refreshCount),
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonColor())
                ) { Text("重置进度", color = AppColors.textPrimary()) }
                // Gets the selectedType holder itself rather than its current value.
                Button(
                    onClick = StartPracticeAction(context, subjectType, selectedType),
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primary)
                ) { Text("开始练习", color = Color.White) }
            }
        }
    }
}
