/*
 * Renders the detail page for one ManeuverInfo: a custom top bar over a lazy list with one card
 * per step section, an optional deduction card and an optional bottom image. Data flows one way
 * from detailData down into stateless composables, and the back tap is handed up through onBack.
 * Colours come from AppColors, and the only remembered state is the back button's interaction
 * source.
 */
package app.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import icons.IconRes
import quiz.AppColors

@Composable
fun SubjectDetailScreen(
    detailData: ManeuverInfo,
    onBack: () -> Unit
) {
    // Only the top inset from innerPadding is applied; the bottom gap comes from the list's 20dp
    // contentPadding, so the last card does not sit flush against the screen edge.
    Scaffold(
        topBar = {
            TopAppBar(
                onBackClick = onBack,
                title = detailData.name

            )
        },
        backgroundColor = AppColors.screenBackground
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
                .padding(horizontal = 20.dp),
            contentPadding = PaddingValues(bottom = 20.dp)
        ) {


            // 步骤部分
            detailData.stepSections.forEach { step ->
                item {
                    // Each section is its own lazy item, so it is composed only when scrolled into
                    // view; with no key given, items are identified by position.
                    StepSectionCard(stepSection = step)
                }
            }

            // 扣分标准（仅在存在时显示）
            if (detailData.deductionPoints.isNotEmpty()) {
                // An empty deduction list skips the whole item, label included, rather than
                // showing an empty card.
                item {
                    DeductionPointsCard(deductionPoints = detailData.deductionPoints)
                }
            }

            // 底部图片
            detailData.detailImageRes?.let { resId ->
                item {
                    // The spacer and image share one item so they scroll together; when
                    // detailImageRes is null, neither the 16dp gap nor the image is added.
                    Spacer(modifier = Modifier.height(16.dp))
                    BottomImageCard(imageRes = resId)
                }
            }
        }
    }
}

@Composable
fun TopAppBar(
    onBackClick: () -> Unit,
    title: String
) {
    // The fixed 50dp bar is placed below the status bar inset, and the back button and title are
    // overlaid in the same Box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp)
    ) {
        // 返回按钮
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBackClick
                )
                .padding(start = 16.dp, end = 16.dp)
                .size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // The icon fills its 24dp box and is tinted with the text colour. Because clickable
            // comes before the padding, the tap area is 16+24+16 = 56dp wide by 24dp tall, and
            // indication = null removes the ripple.
            AsyncImage(
                model = IconRes.iv_back,
                contentDescription = "返回",
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(color = AppColors.text)
            )
        }

        // 标题
        Text(
            text = title,
            color = AppColors.text,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
        )
    }
}

@Composable
fun StepSectionCard(stepSection: ManeuverSection) {
    // Holds a label chip followed by a rounded card that lists the section's item strings.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // The background is applied before the padding, so the highlight covers the text plus 8dp
        // and 6dp of padding; the chip wraps its text rather than filling the width.
        Text(
            text = stepSection.title,
            modifier = Modifier
                .background(
                    color = AppColors.highlight,
                    shape = RoundedCornerShape(3.dp)
                )
                .padding(horizontal = 8.dp, vertical = 6.dp),
            color = AppColors.labelTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        // Gap between the label chip and the card body.
        Spacer(modifier = Modifier.height(10.dp))
        // 卡片容器（仅包含details文本）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.cardBackground,
                    shape = RoundedCornerShape(17.dp)
                )
        ) {
            // Inner padding of 9dp horizontal and 17dp vertical; with an empty item list, the card
            // still shows as a 34dp-tall empty block.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 9.dp,vertical = 17.dp)
            ) {
                // Each string becomes its own full-width Text with no separator; line breaks
                // inside a string are kept as written.
                stepSection.items.forEach { detail ->
                    Text(
                        text = detail,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = AppColors.text,
                        fontSize = 13.sp,
                        lineHeight = 22.sp,
                    )
                }
            }
        }
    }
}

@Composable
fun DeductionPointsCard(deductionPoints: List<DeductionPoint>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // Uses a fixed label in the accent colour, the same colour as the bullet dots below, to
        // set it apart from the step-section chips.
        Text(
            text = "扣分标准",
            modifier = Modifier
                .background(
                    color = AppColors.accent,
                    shape = RoundedCornerShape(3.dp)
                )
                .padding(horizontal = 8.dp, vertical = 6.dp),
            color = AppColors.labelTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(10.dp))
        // 卡片容器（仅包含text）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.cardBackground,
                    shape = RoundedCornerShape(17.dp)
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {

                // One row per point: an 8dp dot, a 10dp gap, then the text, all centred
                // vertically.
                deductionPoints.forEach { point ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Circular accent bullet drawn as a plain background on a fixed-size Box.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(AppColors.accent, CircleShape)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // fillMaxWidth here takes only the width left after the dot and spacer, so
                    // long text wraps inside the row.
                    Text(
                        text = point.text,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = AppColors.text,
                        fontSize = 13.sp,
                        lineHeight = 22.sp,
                    )
                }


                }
            }
        }
    }
}

@Composable
fun BottomImageCard(imageRes: Int) {
    // Coil loads the resource id as its model, and the fixed 416dp height with FillBounds
    // stretches the image to that box without keeping its aspect ratio.
    AsyncImage(
        model = imageRes,
        contentDescription = "操作示意图",
        modifier = Modifier
            .fillMaxWidth()
        .height(416.dp),
        contentScale = ContentScale.FillBounds
    )
}
