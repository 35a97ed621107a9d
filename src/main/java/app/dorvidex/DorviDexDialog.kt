/*
 * Shows a modal notice card: a title, a numbered list of text items, and one or two buttons, all
 * drawn inside a Compose Dialog. The caller passes the items, labels and callbacks to
 * DorviDexDialog, and each list entry becomes one badge-and-text row in list order. The dialog
 * keeps no state of its own beyond remembered interaction sources. Closing it is up to the caller:
 * the buttons only invoke onStart or onExit, and the Dialog stays on screen for as long as
 * DorviDexDialog stays in composition.
 */
package app.dorvidex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import quiz.AppColors

/**
 * Default item list for DorviDexDialog; each entry becomes one numbered row, in list order.
 */
val rules: List<String> = listOf(
    "携带手机、作弊，成绩作废，1 年内禁止报考",
    "预约成功无故缺考，判定本次不合格；无法到场务必提前 1 天取消预约",
    "学习驾驶证明有效期 3 年，到期未考完，所有成绩清零",
    "科二、科三道路考试最多预约 5 次，5 次不合格，全部成绩重置"
)

/**
 * Same size and form as rules. The first three entries are identical to those of rules, and only
 * the fourth differs.
 */
private val safetyTips: List<String> = listOf(
    "携带手机、作弊，成绩作废，1 年内禁止报考",
    "预约成功无故缺考，判定本次不合格；无法到场务必提前 1 天取消预约",
    "学习驾驶证明有效期 3 年，到期未考完，所有成绩清零",
    "安全文明驾驶常识考试合格后，当日可领取驾驶证"
)

/**
 * Renders the notice with title at the top, items in the middle and buttons at the bottom.
 * onDismiss is called for the Dialog's own dismiss requests. onStart and onExit fire on taps and
 * do not remove the dialog. Passing null for onExit hides the exit button. An empty items list
 * shows the title directly above the buttons.
 */
@Composable
fun DorviDexDialog(
    title: String = "注意事项",
    items: List<String> = rules,
    startText: String = "开始答题",
    exitText: String = "退出",
    onStart: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onExit: (() -> Unit)? = null,
) {
    // With usePlatformDefaultWidth set to false, the card's fractional width is measured against
    // the dialog window rather than the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // This full-size layer has an empty click handler and no indication. Taps on the area
        // around the card are absorbed there with no ripple and no effect.
        Box(
            modifier = Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {},
            contentAlignment = Alignment.Center,
        ) {
            // The card takes 86% of the available width, so a 400dp-wide window gives a 344dp
            // card.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.86f)
                    .background(AppColors.screenBackground, RoundedCornerShape(25.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The two padding calls add up: 60dp above, 40dp below, and 25dp on each side of
                // the content.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 60.dp, bottom = 40.dp)
                        .padding(horizontal = 25.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    //标题
                    Text(
                        text = title,
                        color = AppColors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )

                    // Fixed gaps of 36dp before the list and 50dp before the buttons.
                    Spacer(Modifier.height(36.dp))

                    //规则内容
                    items.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The badge shows index + 1, so the first item is numbered 1. Because
                            // padding(end) comes before size, the row slot is 34dp wide while the
                            // accent circle fills only the inner 26dp. wrapContentSize then
                            // centres the digit inside that circle.
                            Text(
                                text = "${index + 1}",
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(26.dp)
                                    .background(AppColors.accent, CircleShape)
                                    .wrapContentSize(Alignment.Center),
                                color = AppColors.onAccent,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                            )

                            // weight(1f) gives the text the width left after the badge, so long
                            // items wrap onto extra 22sp lines instead of widening the row.
                            Text(
                                text = item,
                                modifier = Modifier.weight(1f),
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 22.sp,
                            )
                        }
                    }

                    // The button row splits its width by weight. With both buttons present, each
                    // gets half of the width minus the 20dp gap. With only the start button, it
                    // takes the whole row.
                    Spacer(Modifier.height(50.dp))

                    //按钮
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The exit button exists only when a callback was supplied, which keeps a
                        // tap from ever reaching a null onExit.
                        if (onExit != null) {
                            // Remembered so the same interaction source survives recomposition.
                            // With indication null, the button shows no press feedback.
                            val exitSource = remember { MutableInteractionSource() }
                            // Background and border come before the vertical padding, so the
                            // outline encloses it. The clickable comes after the padding, so it
                            // covers only the inner text area, not the 9dp bands.
                            Text(
                                text = exitText,
                                modifier = Modifier
                                    .weight(1f)
                                    .background(Color.Transparent, RoundedCornerShape(3.dp))
                                    .border(
                                        width = 1.dp,
                                        color = AppColors.accent,
                                        shape = RoundedCornerShape(3.dp),
                                    )
                                    .padding(vertical = 9.dp)
                                    .clickable(
                                        interactionSource = exitSource,
                                        indication = null,
                                        onClick = { onExit() },
                                    ),
                                color = AppColors.accent,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                        }

                        // Same remembered source and no-indication setup as the exit button.
                        val startSource = remember { MutableInteractionSource() }
                        // Filled accent button with white text. Its tap area likewise lies inside
                        // the 9dp vertical padding.
                        Text(
                            text = startText,
                            modifier = Modifier
                                .weight(1f)
                                .background(AppColors.accent, RoundedCornerShape(3.dp))
                                .padding(vertical = 9.dp)
                                .clickable(
                                    interactionSource = startSource,
                                    indication = null,
                                    onClick = { onStart() },
                                ),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
