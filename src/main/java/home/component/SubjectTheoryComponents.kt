/*
 * Builds the subject theory screen in Compose. SubjectTheoryPage puts TheoryItemCard into a lazy
 * list, and adds MemorizationTipsCard when there are tips. TheoryItemCard reads the answer record,
 * the exam countdown days and the practice stats for the given subjectType from their stores. From
 * these it works out progress and accuracy fractions, which feed two CircleProgressSmall rings, a
 * report panel and four PracticeCard entries. Most navigation goes through the caller's optional
 * callbacks; the type-practice card instead fills QuestionListStore and starts
 * QuestionTypeActivity itself. The tips card and each TipItem keep their own remembered flag that
 * opens TipDetailDialog.
 */
package home.component

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorvidex.ExamCountdownDialog
import app.dorvidex.TipDetailDialog
import app.quiz.QuestionListStore
import app.storage.AnswerRecordStore
import app.storage.ExamCountdownStore
import app.storage.PracticeStatsStore
import coil.compose.AsyncImage
import com.ralterix.bc.R
import com.ralterix.bc.data.model.QuestionItem
import com.ralterix.bc.practice.type.QuestionTypeActivity
import com.ralterix.bc.viewmodel.MemorizationTip
import quiz.AppColors

// ========== 圆形进度条（小） ==========

@Composable
fun CircleProgressSmall(title: String, progress: Float, color: Color) {
    // The ring is drawn behind a fixed 72dp box, so the percentage and title text are centred
    // inside the drawn circle rather than laid out around it.
    val circleSize = 72.dp
    Box(
        modifier = Modifier
            .size(circleSize)
            .drawBehind {
                val strokeWidth = 7.dp.toPx()
                // Pulling the radius in by half the stroke keeps the whole stroke inside the box,
                // because a stroke is centred on its path; with 72dp and a 7dp stroke the radius
                // is 36 - 3.5 = 32.5dp.
                val radius = this.size.minDimension / 2f - strokeWidth / 2f
                val center = Offset(this.size.width / 2f, this.size.height / 2f)
                // The pale full-circle track is drawn first so the coloured arc painted after it
                // sits on top.
                drawArc(color = Color(0xFFE4F3FD), startAngle = 90f, sweepAngle = 360f,
                    useCenter = false, topLeft = Offset(center.x - radius, center.y - radius),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round))
                // Compose measures angles clockwise from three o'clock, so a start of 90f begins
                // at the bottom; progress 0.25 sweeps 90 degrees, and 0 draws no visible arc over
                // the track.
                drawArc(color = color, startAngle = 90f, sweepAngle = progress * 360f,
                    useCenter = false, topLeft = Offset(center.x - radius, center.y - radius),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round))
            },
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // toInt truncates rather than rounds, so a progress of 0.666 shows as 66%.
            Text(text = "${(100 * progress).toInt()}%", fontSize = 14.sp,
                fontWeight = FontWeight.Bold, color = Color.White)
            Text(text = title, fontSize = 8.sp, color = Color.White.copy(alpha = 0.85f))
        }
    }
}

// ========== 考前记忆宝典 ==========

@Composable
fun MemorizationTipsCard(title: String, tips: List<MemorizationTip>, subjectType: Int) {
    // 科目类型为 1 时首条宝典单独显示大图，其余宝典每行两条
    val bigTip = if (subjectType == 1) tips.firstOrNull() else null
    // When subjectType is 1, the first tip goes to the banner and the rest go to the grid; for any
    // other type every tip goes to the grid and no banner is shown.
    val remainTips = if (subjectType == 1) tips.drop(1) else tips

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = title, fontSize = 17.sp, fontWeight = FontWeight.Bold,
            color = AppColors.titleColor(), modifier = Modifier.padding(start = 4.dp))

        // 首条宝典大图
        if (bigTip != null) {
            // This flag is remembered inside the if, so it exists only while a banner tip is
            // present and starts false again if the banner leaves and comes back.
            var showTipDetail by remember { mutableStateOf(false) }
            AsyncImage(model = bigTip.imageRes,
                contentDescription = bigTip.title,
                modifier = Modifier.fillMaxWidth().height(107.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { showTipDetail = true },
                contentScale = ContentScale.Crop)
            if (showTipDetail) {
                // The dialog is only composed while the flag is true; dismissing resets the flag,
                // which removes it on the next recomposition.
                TipDetailDialog(bigTip, onDismiss = { showTipDetail = false })
            }
        }

        // 剩余宝典两行两列，点击弹出详情
        var idx = 0
        // Two rows of two give at most four grid slots, and idx is shared across both rows, so
        // tips fill left to right, then top to bottom. With six tips and subjectType 1, the banner
        // takes one, four fill the grid and the sixth is not shown.
        listOf(2, 2).forEach { rowSize ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                repeat(rowSize) {
                    // Fewer than four remaining tips leave slots empty instead of indexing past
                    // the end; a row with a single tip lets that tip's weight fill the whole
                    // width.
                    if (idx < remainTips.size) {
                        // The running idx is passed on so TipItem can pick a background colour
                        // from each tip's position in the grid.
                        TipItem(remainTips[idx], idx, Modifier.weight(1f))
                        idx++
                    }
                }
            }
        }
    }
}

// ========== 练习卡片 ==========

@Composable
fun PracticeCard(
    modifier: Modifier = Modifier,
    title: String, subtitle: String, footer: String,
    color: Color, iconRes: Int,
    footerColor: Color = Color(0xFF5A5B5C), footerSize: Int = 7,
    onClick: () -> Unit
) {
    // The shadow is applied before the background so it follows the same rounded shape, and the
    // clickable sits outside the padding so the padded edge also counts as a tap.
    Row(
        modifier = modifier
            .shadow(elevation = 3.dp, shape = RoundedCornerShape(15.dp))
            .background(color, RoundedCornerShape(15.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onClick() }
            .padding(start = 12.dp, end = 3.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 左侧文字
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = AppColors.text)
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = subtitle,
                fontSize = 8.sp,
                color = Color(0xFF5A5B5C),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // An empty footer skips both its text and the spacer above it, so cards without a
            // footer keep the text column tight.
            if (footer.isNotEmpty()) {
                Spacer(modifier = Modifier.height(5.dp))
                Text(text = footer, fontSize = footerSize.sp, color = footerColor)
            }
        }
        // 右侧大图标 (60×60)
        AsyncImage(
            model = iconRes,
            contentDescription = title,
            modifier = Modifier.size(60.dp),
            contentScale = ContentScale.Fit
        )
    }
}

// ========== 科目理论页面 ==========

@Composable
fun SubjectTheoryPage(
    title: String,
    questions: List<QuestionItem>,
    subjectType: Int = 1,
    tips: List<MemorizationTip> = emptyList(),
    onSequentialPractice: (() -> Unit)? = null,
    onExamClick: (() -> Unit)? = null,
    onRandomPractice: (() -> Unit)? = null
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The list holds at most two items, so laziness here mainly supplies scrolling and the
        // vertical spacing and padding.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp)
        ) {
            // The countdown, report and practice card always comes first, and it receives the same
            // questions and callbacks the page was given.
            item { TheoryItemCard(questions, subjectType, onSequentialPractice, onExamClick, onRandomPractice) }
            // 有宝典时显示考前记忆宝典
            if (tips.isNotEmpty()) {
                // title is used only for the tips heading, so it has no visible effect when tips
                // is empty.
                item { MemorizationTipsCard(title, tips, subjectType) }
            }
        }
    }
}

// ========== 考试倒计时与练习入口 ==========

@Composable
fun TheoryItemCard(
    questions: List<QuestionItem> = emptyList(),
    subjectType: Int = 1,
    onSequentialPractice: (() -> Unit)? = null,
    onExamClick: (() -> Unit)? = null,
    onRandomPractice: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // The record is read straight from the store on each composition rather than held in state, so
    // it shows new counts only when something else triggers a recomposition.
    val record = AnswerRecordStore.getRecord(subjectType)
    // The stored days seed the state only once; after that, the dialog's confirm path updates both
    // this state and the store, so the card redraws without reading the store again.
    var examDays by remember { mutableStateOf(ExamCountdownStore.getSubjectDays(subjectType)) }
    var showDialog by remember { mutableStateOf(false) }
    val totalQuestions = questions.size
    val doneCount = record.doneQuestions
    val doneCorrect = record.correctCount

    // The zero check keeps an empty question list from dividing by zero; for example, 50 done out
    // of 200 gives 0.25, shown as 25% on the first ring.
    val learningProgress = if (totalQuestions > 0) doneCount.toFloat() / totalQuestions else 0f
    // Accuracy is correct answers over answered questions, not over all questions; 40 correct out
    // of 50 done gives 0.8, and nothing done gives 0.
    val accuracyRate = if (doneCount > 0) doneCorrect.toFloat() / doneCount else 0f

    // 统计数据
    val progressText = "$doneCount/$totalQuestions"
    // Score and duration are read on every recomposition too, like the record.
    val score = PracticeStatsStore.getScore(subjectType)
    val duration = PracticeStatsStore.getDurationSeconds(subjectType)
    // Keyed on duration, so the text is only rebuilt when the seconds value changes; 125 seconds
    // gives minutes 2 and seconds 5, formatted as 02:05.
    val durationText = remember(duration) {
        val minutes = duration / 60
        val seconds = duration % 60
        String.format("%02d:%02d", minutes, seconds)
    }

    // 考试倒计时弹窗
    if (showDialog) {
        // The dialog opens with the current state value. On confirm, the new days are set locally,
        // saved for this subject, and then the dialog is closed; dismissing saves nothing.
        ExamCountdownDialog(
            subjectType = subjectType,
            initialDays = examDays,
            onConfirm = { days ->
                examDays = days
                ExamCountdownStore.setSubjectDays(subjectType, days)
                showDialog = false
            },
            onDismiss = { showDialog = false }
        )
    }

    // 整体容器
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // ===== 考试倒计时卡片（点击弹出设置弹窗）=====
        Box(
            modifier = Modifier.fillMaxWidth()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { showDialog = true }
        ) {
            // 背景图
            Image(
                painter = painterResource(R.drawable.kaoshi_icon),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            // The text and rings are drawn over the background image, which uses matchParentSize,
            // so the box's height comes from this row's padding and content.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 19.dp, top = 17.dp, end = 12.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("距离考试", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.Bottom) {
                        // Shows whatever integer the store or dialog supplied, without any
                        // formatting or clamping.
                        Text(
                            "${examDays}",
                            color = Color(0xFFFFD84D),
                            fontSize = 44.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text("天", modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                            color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("坚持练习，轻松拿证", color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp)
                }

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // 两个圆环
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Both rings take fractions computed above, and CircleProgressSmall
                        // multiplies them by 100 for the label and by 360 for the arc.
                        CircleProgressSmall("学习进度", learningProgress, Color(0xFF10C8FD))
                        CircleProgressSmall("正确率", accuracyRate, Color(0xFF33F9C0))
                    }

                    // progressText is shared with the sequential practice footer, so both show the
                    // same done/total pair, such as 50/200.
                    Text(
                        text = "已经做 $progressText 题",
                        fontSize = 11.sp,
                        color = Color.White.copy(alpha = 0.9f),
                        modifier = Modifier.padding(top = 12.dp)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // ===== 限时考试按钮 =====
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(Brush.horizontalGradient(listOf(Color(0xFFFFC93C), Color(0xFFFFA726))))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onExamClick?.invoke() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole gradient row is the tap target; when onExamClick is null, the tap does
            // nothing.
            AsyncImage(model = R.drawable.ic_xsks, contentDescription = "限时考试", modifier = Modifier.size(44.dp), contentScale = ContentScale.Fit)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text("限时考试", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Text("模拟考试，实战提分", color = Color.White.copy(alpha = 0.9f), fontSize = 11.sp)
            }
            // Corners of 99dp on a 32dp box are larger than half its side, so the shape is clipped
            // to a full circle.
            Box(modifier = Modifier.size(32.dp).clip(RoundedCornerShape(99.dp)).background(Color.White), contentAlignment = Alignment.Center) {
                Text("›", color = Color(0xFFFFA726), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // ===== 模拟考试报告 =====
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFFEAF3FF))
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("📊", fontSize = 16.sp)
                Spacer(modifier = Modifier.width(6.dp))
                Text("模拟考试报告", color = AppColors.text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Three equal-weight columns split the width into thirds: score, duration and the
            // small bar graphic.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("最近成绩", color = AppColors.subtitleColor(), fontSize = 11.sp)
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.Bottom) {
                        // The score is printed exactly as PracticeStatsStore returns it, with no
                        // range check or formatting.
                        Text("$score", color = AppColors.accent, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                        Text("分", modifier = Modifier.padding(start = 2.dp, bottom = 4.dp),
                            color = AppColors.accent, fontSize = 13.sp)
                    }
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text("用时", color = AppColors.subtitleColor(), fontSize = 11.sp)
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(durationText, color = AppColors.text, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        modifier = Modifier.height(36.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The bar heights are fixed fractions of the 36dp row, not derived from
                        // any stored scores; 0.95, for example, gives a bar of about 34.2dp.
                        listOf(0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.95f).forEach { barHeight ->
                            Box(
                                modifier = Modifier
                                    .width(6.dp)
                                    .fillMaxHeight(barHeight)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(Brush.verticalGradient(listOf(Color(0xFF4A90FF), Color(0xFF2E7CF6))))
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("成绩稳步上升", color = AppColors.subtitleColor(), fontSize = 9.sp)
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Text("答题练习", modifier = Modifier.padding(start = 4.dp),
            color = AppColors.titleColor(), fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(12.dp))

        Column(verticalArrangement = Arrangement.spacedBy(13.dp)) {
            // The reset card clears this subject's answer record before calling
            // onSequentialPractice. The record is cleared even when that callback is null, and the
            // progress shown here only updates on a later recomposition.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                // 顺序练习卡片
                PracticeCard(
                    modifier = Modifier.weight(1f),
                    title = "顺序练习", subtitle = "按顺序练习所有题目", footer = "已完成 $progressText 题",
                    color = Color(0xFFCDECFD), iconRes = R.drawable.ic_practice_order, footerColor = Color(0xFF0B53C2), footerSize = 7,
                    onClick = { onSequentialPractice?.invoke() }
                )
                // 重新练习卡片
                PracticeCard(
                    modifier = Modifier.weight(1f),
                    title = "重新练习", subtitle = "清空答题记录", footer = "从头开始练习",
                    color = Color(0xFFE4F9F9), iconRes = R.drawable.ic_practice_reset, footerColor = Color(0xFF5A5B5C),
                    footerSize = 7,
                    onClick = {
                        AnswerRecordStore.clearRecord(subjectType)
                        onSequentialPractice?.invoke()
                    }
                )
            }
            // The type-practice card stores the full question list, both as the questions and as
            // the wrong questions for this subject, before it launches QuestionTypeActivity with
            // the subject in an extra. The store is written first so the list is already there
            // when the activity starts.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                // 题型练习卡片
                PracticeCard(
                    modifier = Modifier.weight(1f),
                    title = "题型练习", subtitle = "分类突破，精准提升", footer = "",
                    color = Color(0xFFF9F2D5), iconRes = R.drawable.ic_txlx,
                    onClick = {
                        QuestionListStore.setQuestions(subjectType, questions)
                        QuestionListStore.setWrongQuestions(subjectType, questions)
                        val intent = Intent(context, QuestionTypeActivity::class.java)
                        intent.putExtra("extra_subject_type", subjectType)
                        context.startActivity(intent)
                    }
                )
                // 随机练习卡片
                PracticeCard(
                    modifier = Modifier.weight(1f),
                    title = "随机练习", subtitle = "随机出题，全面巩固", footer = "",
                    color = Color(0xFFE1FBF5), iconRes = R.drawable.ic_practice,
                    onClick = { onRandomPractice?.invoke() }
                )
            }
        }
    }
}

// ========== 考前记忆宝典条目 ==========

@Composable
fun TipItem(tip: MemorizationTip, index: Int, modifier: Modifier = Modifier) {
    // Each tip owns its own detail flag, so opening one tip's dialog does not affect the others.
    var showDetail by remember { mutableStateOf(false) }
    val colors = listOf(Color(0xFFDFFBF4), Color(0xFFE9E9FD), Color(0xFFFEECEB), Color(0xFFFEF7E3))
    // The colour cycles through the four entries by position: index 5 mod 4 is 1, the second
    // colour. mod, unlike %, never returns a negative value.
    val bgColor = colors[index.mod(colors.size)]

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(15.dp))
            .background(bgColor)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { showDetail = true }
            .padding(start = 0.dp, end = 0.dp, top = 7.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // 图标 (50dp)
        AsyncImage(model = tip.imageRes, contentDescription = tip.title, modifier = Modifier.size(50.dp), contentScale = ContentScale.Fit)
        Spacer(modifier = Modifier.height(2.dp))
        // 标题 (16sp, #5D5959)
        Text(
            text = tip.title, fontSize = 16.sp, color = Color(0xFF5D5959),
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }

    // 弹出宝典详情
    if (showDetail) {
        // The dialog is composed after the tile but shows in its own window, so it does not take
        // up space in the grid row.
        TipDetailDialog(tip = tip, onDismiss = { showDetail = false })
    }
}
