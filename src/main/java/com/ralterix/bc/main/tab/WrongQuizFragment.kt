/*
 * Builds the wrong-question tab in Compose inside a fragment that loads labels and practice stats
 * in onCreate before its view sets content. WrongQuizScreen keeps the selected subject and a
 * refresh counter, and re-reads AnswerRecordStore and PracticeStats only when either changes,
 * including on each ON_RESUME. The record's wrong-question ids feed the banner figures, its type
 * map feeds WrongCategoryList, and the PracticeStats done and total counts feed the plan card and
 * the progress dialog. Tapping a category row launches SolviVelActivity filtered to that subject
 * and question type.
 */
package com.ralterix.bc.main.tab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.storage.AnswerRecordStore
import app.storage.LabelFormatter
import app.storage.PracticeStats
import coil.compose.AsyncImage
import com.ralterix.bc.practice.wrong.SolviVelActivity
import resources.IconRes
import quiz.AppColors

/**
 * Fragment shell for the tab; newInstance takes no arguments, so the fragment carries nothing in
 * its argument bundle.
 */
class WrongQuizFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): WrongQuizFragment {
            return WrongQuizFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so labels and practice stats are loaded from this
        // context before any composable reads the PracticeStats counts.
        LabelFormatter.loadLabels(requireContext())
        PracticeStats.loadStats(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Content comes from a prebuilt lambda held by WrongQuizComposables rather than an inline
        // block, so every view this fragment creates runs the same content function.
        setContent(WrongQuizComposables.contentLambda)
    }

}

/**
 * Opens the practice screen filtered to one subject and one question type. The extra keys must
 * match the names SolviVelActivity reads, and questionType uses the codes 1 single choice, 2
 * multiple choice and 3 true/false, as in WrongCategoryList.
 */
private fun openSolviVel(context: Context, subjectType: Int, questionType: Int) {
    context.startActivity(
        Intent(context, SolviVelActivity::class.java).apply {
            putExtra("wrong_subject_type", subjectType)
            putExtra("wrong_question_type", questionType)
        }
    )
}

/**
 * Stacks a small caption over a large bold figure with a smaller unit after it; the row aligns
 * both texts to the bottom, and the unit's 3dp bottom padding lifts it slightly off that shared
 * edge.
 */
@Composable
fun BannerStatItem(title: String, value: String, unit: String) {
    Column {
        Text(title, color = Color.White.copy(alpha = 0.85f), fontSize = 10.sp)
        Spacer(modifier = Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            Text(value, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(
                unit,
                color = Color.White.copy(0.9f),
                fontSize = 10.sp,
                modifier = Modifier.padding(start = 1.dp, bottom = 3.dp)
            )
        }
    }
}

/**
 * Full-width 50dp button in a fixed blue; the remembered interaction source with a null indication
 * makes it clickable without a ripple or pressed highlight.
 */
@Composable
fun ContinueReviewButton(onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF0179D4))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            "继续复习",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
fun ReviewPlanCard(done: Int, total: Int, onClick: () -> Unit = {}) {
    // Share of the plan done, used below as the fill's width fraction; a total of 0 yields 0f
    // instead of dividing by zero. For example done 3 and total 12 give 0.25, so the fill covers a
    // quarter of the track.
    val progress = if (total > 0) done.toFloat() / total else 0f
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = IconRes.ic_review_plan,
            contentDescription = "今日复习计划",
            modifier = Modifier.size(42.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("今日复习计划", color = AppColors.textPrimary(), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // The weighted spacer pushes the done/total counter to the right edge of the text
                // column.
                Spacer(Modifier.weight(1f))
                Text(
                    "$done/$total",
                    color = AppColors.accent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(8.dp))
            // Track of the bar: a 10dp pale pill whose child takes its full height and the
            // progress share of its width, with the same large corner radius so the fill stays
            // rounded at any length.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(RoundedCornerShape(99.dp))
                    .background(Color(0xFFEAF3FF))
            ) {
                Box(
                    Modifier
                        .fillMaxWidth(progress)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(99.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF4A90FF),
                                    Color(0xFF2E7CF6)
                                )
                            )
                        )
                )
            }
        }
    }
}

/**
 * Modal summary of the same done/total figures the plan card shows; the confirm button and a
 * dismiss request by back or outside tap both call onDismiss, so only the caller's flag keeps it
 * open.
 */
@Composable
fun ReviewProgressDialog(
    done: Int,
    total: Int,
    onDismiss: () -> Unit
) {
    // Same ratio rule as ReviewPlanCard, so a total of 0 draws an empty bar.
    val progress = if (total > 0) done.toFloat() / total else 0f
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("确定")
            }
        },
        title = {
            Text(
                "复习计划",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column {
                Text(
                    "复习总体数：$total",
                    color = AppColors.textPrimary(),
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "已复习：$done/$total",
                    color = AppColors.accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(12.dp))
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .clip(RoundedCornerShape(99.dp))
                        .background(Color(0xFFEAF3FF))
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth(progress)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(99.dp))
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF4A90FF),
                                        Color(0xFF2E7CF6)
                                    )
                                )
                            )
                    )
                }
            }
        },
        shape = RoundedCornerShape(14.dp)
    )
}

/**
 * Gradient header with a motto, three figures and an illustration; the text column takes the
 * remaining width through its weight and the 110dp image sits at the right.
 */
@Composable
fun WrongBannerCard(total: Int, todayNew: Int) {
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFF0076D4),
                        Color(0xFF22E9E1)
                    )
                )
            )
            .padding(18.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("错误是进步的阶梯", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text("多复习一点，考试更有底气！", color = Color.White.copy(alpha = 0.9f), fontSize = 11.sp)
                Spacer(Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    BannerStatItem("累计错题", "$total", "题")
                    Spacer(Modifier.width(16.dp))
                    BannerStatItem("待复习", "$total", "题")
                    Spacer(Modifier.width(16.dp))
                    BannerStatItem("今日新增", "${total.coerceAtMost(16)}", "题")
                }
            }
            AsyncImage(
                model = IconRes.ic_wrong_book,
                contentDescription = "错题本",
                modifier = Modifier.size(110.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Counts the values of wrongTypes per question type code (1 single choice, 2 multiple choice, 3
 * true/false) and shows one tappable row for each code with a non-zero count; the keys are not
 * read. Example: values [1, 1, 3] give a single-choice row saying 2 and a true/false row saying 1,
 * with no multiple-choice row.
 */
@Composable
fun WrongCategoryList(subjectType: Int, wrongTypes: Map<String, Int>) {
    val context = LocalContext.current
    val singleWrongCount = wrongTypes.values.count { it == 1 }
    val multipleWrongCount = wrongTypes.values.count { it == 2 }
    val judgeWrongCount = wrongTypes.values.count { it == 3 }

    // Values other than 1, 2 or 3 stay out of this sum, so a map holding only such values shows
    // the empty state, just as an empty map does.
    val totalWrongCount = singleWrongCount + multipleWrongCount + judgeWrongCount

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (totalWrongCount > 0) {
            if (singleWrongCount > 0) {
                // Each row passes its own type code together with the subject shown, so the
                // practice screen opens filtered to exactly the tapped category.
                WrongListItem(
                    text = "单选题答错${singleWrongCount}次",
                    color = Color(0xFFEAF4FF),
                    onClick = { openSolviVel(context, subjectType, 1) }
                )
            }
            if (multipleWrongCount > 0) {
                WrongListItem(
                    text = "多选题答错${multipleWrongCount}次",
                    color = Color(0xFFE9FAF4),
                    onClick = { openSolviVel(context, subjectType, 2) }
                )
            }
            if (judgeWrongCount > 0) {
                WrongListItem(
                    text = "判断题答错${judgeWrongCount}次",
                    color = Color(0xFFF2E9FF),
                    onClick = { openSolviVel(context, subjectType, 3) }
                )
            }
        } else {
            // Empty state: an illustration and a short encouraging line, centered across the
            // list's width.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(
                    model = IconRes.ic_no_wrong,
                    contentDescription = "暂无错题",
                    modifier = Modifier
                        .size(width = 182.dp, height = 138.dp)
                        .padding(bottom = 12.dp),
                    contentScale = ContentScale.Fit
                )
                Text("暂无错题，继续保持～", color = AppColors.subtitleColor(), fontSize = 11.sp)
            }
        }
    }

}

/**
 * Tinted 60dp row with an accent dot, the label and an arrow; the label's weight fills the space
 * between, keeping the arrow at the right edge, and the whole row is one ripple-free click target.
 */
@Composable
fun WrongListItem(text: String, color: Color, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(color)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            Modifier
                .size(8.dp)
                .clip(RoundedCornerShape(99.dp))
                .background(AppColors.accent)
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary(),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        Text("→", color = AppColors.subtitleColor(), fontSize = 18.sp)
    }
}

@Composable
fun WrongQuizScreen() {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The top bar offers subject codes 1 and 4, and the tab starts on 1.
    var selectedSubject by remember { mutableStateOf(1) }
    // refreshKey carries no meaning of its own; it serves only as a key for the remember calls
    // below, so incrementing it forces the store reads to run again.
    var refreshKey by remember { mutableStateOf(0) }
    var isMenuExpanded by remember { mutableStateOf(false) }

    // Bumping the refresh key makes the remembered records below reload
    DisposableEffect(lifecycleOwner) {
        // Adding an observer to a lifecycle that is already resumed replays ON_RESUME at once. So
        // refreshKey goes from 0 to 1 on first composition and the store is read a second time.
        // Later resumes, such as returning from SolviVelActivity, reload the numbers the same
        // way.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                refreshKey++
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on subject and refreshKey, so the store is read only when either changes and not on
    // every recomposition, such as when the menu or dialog opens.
    val record = remember(selectedSubject, refreshKey) {
        AnswerRecordStore.getRecord(selectedSubject)
    }

    // Total and done come from PracticeStats, while the banner and category figures come from the
    // AnswerRecordStore record.
    val total = remember(selectedSubject, refreshKey) {
        PracticeStats.totalCount(selectedSubject)
    }

    val done = remember(selectedSubject, refreshKey) {
        PracticeStats.doneCount(selectedSubject)
    }

    // Plain remember, not rememberSaveable, so the flag resets if the composition is recreated; it
    // has no key, so it is kept across subject switches.
    var showReviewProgressDialog by remember { mutableStateOf(false) }
    // The banner's figures are built from the number of wrong question ids recorded for the
    // selected subject.
    val wrongQuestionCount = record.wrongQuestionIds.size
    val doneQuestions = record.doneQuestions

    Box(
        Modifier
            .fillMaxSize()
            .background(AppColors.surface()),
        contentAlignment = Alignment.TopStart
    ) {
        // The transparent Scaffold background lets the Box's surface color show behind the top bar
        // and list. Changing subject also bumps refreshKey, so picking the subject already
        // selected still reloads the stores; it closes the menu as well, which the top bar also
        // does after calling back.
        Scaffold(
            topBar = {
                WrongTopBar(
                    selectedSubject = selectedSubject,
                    isMenuExpanded = isMenuExpanded,
                    onMenuChange = { isMenuExpanded = it },
                    onSubjectChange = {
                        selectedSubject = it
                        refreshKey++
                        isMenuExpanded = false
                    }
                )
            },
            backgroundColor = Color.Transparent
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 20.dp),
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Four fixed items in this order: banner, category rows, review button and plan
                // card; the button and the card both only raise the progress dialog.
                item { WrongBannerCard(total = wrongQuestionCount, todayNew = doneQuestions) }
                item {
                    WrongCategoryList(
                        selectedSubject,
                        record.wrongQuestionTypes
                    )
                }
                item { ContinueReviewButton(
                    onClick = {
                        showReviewProgressDialog = true
                    }
                ) }
                item { ReviewPlanCard(done, total, onClick = { showReviewProgressDialog = true }) }
            }
        }
        // Shown while the flag is set; onDismiss clears it, and the dialog leaves the composition
        // on the next recomposition.
        if (showReviewProgressDialog) {
            ReviewProgressDialog(
                done = done,
                total = total,
                onDismiss = { showReviewProgressDialog = false }
            )
        }
    }
}

/**
 * Stateless header: the caller owns the chosen subject and the menu state, and receives every
 * change through the two callbacks.
 */
@Composable
fun WrongTopBar(
    selectedSubject: Int,
    isMenuExpanded: Boolean,
    onMenuChange: (Boolean) -> Unit,
    onSubjectChange: (Int) -> Unit
) {
    Box(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        Column(
            Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("错题集", color = AppColors.textPrimary(), fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text("把每一次错误，变成稳稳的得分", color = AppColors.subtitleColor(), fontSize = 12.sp)
        }

        // The dropdown is declared inside this TopEnd box, so it opens anchored to the subject
        // selector rather than to the whole header.
        Box(Modifier.align(Alignment.TopEnd)) {
            Row(
                Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onMenuChange(!isMenuExpanded) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    when (selectedSubject) {
                        1 -> "科目一"
                        4 -> "科目四"
                        else -> "全部科目"
                    },
                    color = AppColors.textPrimary(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    if (isMenuExpanded) "▲" else "▼",
                    color = AppColors.textPrimary(),
                    fontSize = 10.sp
                )
            }

            DropdownMenu(
                expanded = isMenuExpanded,
                onDismissRequest = { onMenuChange(false) },
                modifier = Modifier.background(Color.White)
            ) {
                // Each entry reports its code and closes the menu; the entry matching the current
                // subject is drawn in bold blue.
                listOf(1 to "科目一", 4 to "科目四").forEach { (type, name) ->
                    DropdownMenuItem(
                        onClick = {
                            onSubjectChange(type)
                            onMenuChange(false)
                        }
                    ) {
                        Text(
                            text = name,
                            color = if (selectedSubject == type) Color(0xFF0797FF) else AppColors.textPrimary(),
                            fontWeight = if (selectedSubject == type) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}
