/*
 * Shows a modal dialog where the user types a countdown length in days for one of two subjects,
 * then hands a checked whole number to onConfirm or closes through onDismiss. The typed text and
 * an error flag live in remembered local state for the dialog's lifetime. Checking happens in two
 * stages: each keystroke limits the field to at most three digits, and only the confirm button
 * checks the 1..365 range. The error flag is raised only by a failed confirm and is cleared by the
 * next accepted edit.
 */
package app.dorvidex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import quiz.AppColors

/**
 * 考试倒计时设置对话框
 */
@Composable
fun ExamCountdownDialog(subjectType: Int, initialDays: Int, onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    // Kept as a String rather than an Int so the field can be empty while editing. The remember
    // has no key, so initialDays is read only on first composition, and a later change to it does
    // not reset the field. A starting value outside 1..365 is still shown as is, and confirm then
    // rejects it.
    var days by remember { mutableStateOf(initialDays.toString()) }
    // Starts false so no error message or red border appears before the first confirm attempt.
    var isError by remember { mutableStateOf(false) }

    // Back press or an outside tap only calls onDismiss. The dialog stays on screen until the
    // caller stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "设置考试倒计时",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.titleColor()
                )
                Spacer(modifier = Modifier.height(8.dp))
                
                // Any subjectType other than 1, such as 0 or 4, gets the second label.
                val subjectName = if (subjectType == 1) "科目一" else "科目四"
                Text(
                    text = "$subjectName 考试倒计时天数",
                    fontSize = 14.sp,
                    color = AppColors.subtitleColor()
                )
                
                Spacer(modifier = Modifier.height(20.dp))

                OutlinedTextField(
                    value = days,
                    onValueChange = { 
                        if (it.isEmpty() || it.all { char -> char.isDigit() }) {
                            // Edits with a non-digit or more than three characters are dropped,
                            // and the field keeps its previous text. For example, typing "12a"
                            // leaves "12", and "1000" leaves "100". The largest value that can be
                            // typed is therefore 999, which the confirm check still rejects.
                            if (it.length <= 3) {
                                days = it
                                // Any accepted edit, including clearing the field, hides an error
                                // shown by an earlier confirm.
                                isError = false
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    textStyle = MaterialTheme.typography.body1.copy(
                        fontSize = 18.sp, 
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    ),
                    placeholder = DialogLabels.placeholder(),
                    trailingIcon = {
                        if (days.isNotEmpty()) Text(
                            text = "天", 
                            modifier = Modifier.padding(end = 8.dp), 
                            color = AppColors.subtitleColor(), 
                            fontSize = 16.sp
                        )
                    },
                    isError = isError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        cursorColor = AppColors.fieldColor(),
                        focusedBorderColor = AppColors.fieldColor(),
                        unfocusedBorderColor = Color(0xFFE0E0E0),
                        errorBorderColor = AppColors.errorColor()
                    )
                )
                
                // Only true after a failed confirm, so the hint appears under the field once the
                // user has tried to submit.
                if (isError) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "请输入有效天数（1-365）",
                        fontSize = 12.sp,
                        color = AppColors.errorColor()
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Discards the typed value and reuses the same callback as the dialog's own
                    // dismiss request.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(99.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppColors.buttonColor()
                        ),
                        content = DialogLabels.dismissLabel()
                    )
                    Button(
                        onClick = {
                            val inputDays = days.toIntOrNull()
                            if (inputDays != null && inputDays in 1..365) {
                                // The dialog does not close or reset itself here, so the caller
                                // must hide it after handling the value.
                                onConfirm(inputDays)
                            } else {
                                // Leaves days unchanged, so the invalid text stays in the field
                                // for the user to correct.
                                isError = true
                            }
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(99.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppColors.fieldColor()
                        ),
                        content = DialogLabels.confirmLabel()
                    )
                }
            }
        }
    }
}
