/*
 * Renders one quiz question from a QuestionItem: an optional image, the stem with an inline
 * question-type tag, lettered options, a confirm button for multiple choice, and an explanation
 * card. QuestionDisplay is the entry point and calls the other composables in that order. The
 * caller owns the selected option indexes and the submitted flag and passes them down. Option taps
 * are reported back through onOptionSelected as zero-based indexes. Once submitted, the options
 * lock: taps are ignored and each option shows its correct or wrong colours and icons.
 */
package practice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage

import com.ralterix.bc.data.model.QuestionItem

import res.IconRes

import quiz.AppColors

/** 多选题确认按钮。 */
@Composable
fun MultipleChoiceConfirmButton(
    selectedOptions: Set<Int>,
    onConfirmMultiple: () -> Unit,
) {
    // Emits a Spacer and a Text side by side with no wrapper, so the caller must place this inside
    // a vertical layout such as the Column in QuestionDisplay.
    Spacer(Modifier.height(20.dp))
    // With no option selected, the button turns gray and clickable is disabled, so
    // onConfirmMultiple cannot fire on an empty selection.
    Text(
        "确认答案",
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    if (selectedOptions.isNotEmpty()) AppColors.primary else Color.Gray,
                    RoundedCornerShape(8.dp),
                ).padding(12.dp)
                .clickable(enabled = selectedOptions.isNotEmpty(), onClick = onConfirmMultiple),
        color = Color.White,
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
    )
}

/** 单个选项字母或对错图标。 */
@Composable
fun OptionLabel(
    optionLabel: String,
    selected: Boolean,
    correct: Boolean,
    wrong: Boolean,
    locked: Boolean,
) {
    Box(
        modifier =
            Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(
                    when {
                        // Order matters: correct is checked before wrong and before selected.
                        // After locking, every correct answer turns green even if the user did not
                        // select it.
                        locked && correct -> Color(0xFF4CAF50)
                        locked && wrong -> AppColors.error()
                        selected -> AppColors.primary
                        else -> AppColors.circleBackground
                    },
                ).then(
                    if (locked && (correct || wrong)) {
                        // The icon already fills the whole 28dp circle, so the outline border is
                        // dropped for the correct and wrong states.
                        Modifier
                    } else {
                        Modifier.border(
                            1.dp,
                            AppColors.textColor,
                            CircleShape,
                        )
                    },
                ),
        contentAlignment = Alignment.Center,
    ) {
        // These branches match the background choice above, so the circle's colour and its content
        // always agree.
        when {
            locked && correct -> {
                Image(
                    painterResource(IconRes.ic_correct),
                    contentDescription = "正确",
                    modifier = Modifier.size(28.dp),
                )
            }

            locked && wrong -> {
                Image(
                    painterResource(IconRes.ic_wrong),
                    contentDescription = "错误",
                    modifier = Modifier.size(28.dp),
                )
            }

            else -> {
                Text(optionLabel, color = AppColors.textColor, fontSize = 13.sp, fontWeight = FontWeight.Normal)
            }
        }
    }
}

/** 单个选项文本。 */
@Composable
fun OptionText(
    option: String,
    correct: Boolean,
    wrong: Boolean,
    locked: Boolean,
) {
    Text(
        option,
        color =
            when {
                // Result colours apply only when locked, so before submission every option text
                // uses the normal text colour.
                locked && correct -> Color(0xFF2E7D32)
                locked && wrong -> AppColors.wrongTextColor
                else -> AppColors.textColor
            },
        fontSize = 15.sp,
    )
}

@Composable
fun QuestionDisplay(
    question: QuestionItem,
    selectedOptions: Set<Int>,
    submitted: Boolean,
    onOptionSelected: (Int) -> Unit,
    onConfirm: (() -> Unit)? = null,
    /** 提交后是否展示解析。 */
    showExplanation: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Question types 1, 2 and 3 map to single choice, multiple choice and true/false. Any other
    // value falls back to the unknown-type label.
    val typeText =
        when (question.type) {
            1 -> "单选题"
            2 -> "多选题"
            3 -> "判断题"
            else -> "未知题型"
        }

    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        QuestionImage(question)

        QuestionText(question, typeText)

        Spacer(Modifier.height(16.dp))

        QuestionOptions(question, selectedOptions, submitted, onOptionSelected)

        // The confirm button is shown only for multiple choice (type 2), only before submission,
        // and only when the caller supplies onConfirm. For other types, the caller must submit
        // through its own handling of onOptionSelected.
        if (question.type == 2 && !submitted && onConfirm != null) {
            MultipleChoiceConfirmButton(selectedOptions, onConfirm)
        }

        // The explanation appears only after submission, and the caller can hide it through
        // showExplanation.
        if (submitted && showExplanation) {
            QuestionExplanation(question.explanation)
        }
    }
}

/** 题目图片。 */
@Composable
fun QuestionImage(question: QuestionItem) {
    // Both the hasImage flag and a non-empty imageUrl are required. The 12dp spacer below is added
    // only when an image is drawn, so image-less questions get no extra gap.
    if (question.hasImage && !question.imageUrl.isNullOrEmpty()) {
        SubcomposeAsyncImage(
            model = question.imageUrl,
            contentDescription = "题目图片",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp)
                    .clip(RoundedCornerShape(8.dp)),
            loading = ImagePlaceholders.loading,
            error = ImagePlaceholders.error,
            contentScale = ContentScale.FillWidth,
        )
        Spacer(Modifier.height(12.dp))
    }
}

/** 解析卡片。 */
@Composable
fun QuestionExplanation(explanation: String) {
    Spacer(Modifier.height(12.dp))
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("解析", color = AppColors.primary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(5.dp))
        Text(explanation, color = AppColors.textColor, fontSize = 14.sp, lineHeight = 22.sp)
    }
}

/** 题干文本和题型标签。 */
@Composable
fun QuestionText(
    question: QuestionItem,
    typeText: String,
) {
    // The tag id must match the key in inlineContent below. "[$typeText]" is the alternate text
    // used if the inline content cannot be rendered.
    val text =
        buildAnnotatedString {
            // 行内题型标签
            appendInlineContent("question_type_tag", "[$typeText]")
            append(" ") // 间距
            append(question.question)
        }
    // The placeholder has a fixed size of 40sp by 18sp, whatever the label's length. The tag box
    // is drawn inside that reserved slot in the line.
    val inlineContent =
        mapOf(
            "question_type_tag" to
                InlineTextContent(
                    Placeholder(
                        width = 40.sp,
                        height = 18.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                    ),
                ) {
                    Box(
                        Modifier
                            .background(AppColors.primary, RoundedCornerShape(1.dp))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // 文字
                        Text(
                            text = typeText,
                            color = Color.White,
                            fontSize = 10.sp,
                            lineHeight = 14.sp,
                        )
                    }
                },
        )
    // The type tag and the stem flow as a single paragraph, so the tag stays at the start of the
    // first line and long stems wrap after it.
    Text(
        text,
        inlineContent = inlineContent,
        style =
            TextStyle(
                color = AppColors.textColor,
                fontSize = 16.sp,
                lineHeight = 26.sp,
            ),
    )
}

/** 所有可选项。 */
@Composable
fun QuestionOptions(
    question: QuestionItem,
    selectedOptions: Set<Int>,
    locked: Boolean,
    onOptionSelected: (Int) -> Unit,
) {
    // Turns answer letters into zero-based option indexes. For example, "ac" becomes "AC", then
    // {0, 2}. Characters that are not option letters, such as a comma (',' - 'A' = -21), give
    // indexes that match no option.
    val answerIndexes =
        question.answer
            .uppercase()
            .map { it - 'A' }
            .toSet()
    question.options.forEachIndexed { index, option ->
        val label = ('A' + index).toString()
        val isCorrect = index in answerIndexes
        val isSelected = index in selectedOptions
        // Wrong is true only after locking, for an option the user selected that is not in the
        // answer set. A correct option that was left unselected shows as correct, not wrong.
        val isWrong = locked && isSelected && !isCorrect

        // Each option row remembers its own interaction source. Together with indication = null,
        // this removes the ripple from option taps.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = { if (!locked) onOptionSelected(index) },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The label takes isSelected, isCorrect and isWrong in the positional order
                // OptionLabel declares: selected, correct, wrong.
                OptionLabel(label, isSelected, isCorrect, isWrong, locked)
                Spacer(Modifier.width(16.dp))
                OptionText(option, isCorrect, isWrong, locked)
            }
        }
    }
}
