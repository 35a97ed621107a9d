/*
 * Builds the home tab: a top bar with the app label and today's weather, a pill-shaped switcher
 * over four subjects, and a body that changes with the chosen subject. DriveHomeScreen keeps no
 * selection of its own. It reads the selected subject number from SubjectViewModel, converts it to
 * the tab bar's zero-based index, and passes taps back through selectSubject. For subjects one and
 * four, the practice callbacks copy the view model's question list into a shared store and then
 * start one of three practice activities, with the subject number as an extra. TopAppBar only
 * observes TravelViewModel's city and forecast state and hands taps on the weather pill back to
 * it.
 */
package com.ralterix.bc.main.tab

import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.base.weatherlib.http.WeatherRepository
import com.ralterix.bc.practice.exam.ExamPracticeActivity
import com.ralterix.bc.practice.order.OrderPracticeActivity
import com.ralterix.bc.practice.random.RandomPracticeActivity
import com.ralterix.bc.viewmodel.SubjectViewModel
import icons.IconRes
import app.quiz.QuizState
import app.quiz.ShuffledQuestionStore
import app.subject.ui.SubjectFourContent
import app.subject.ui.SubjectOneContent
import app.subject.ui.SubjectThreeContent
import app.subject.ui.SubjectTwoContent
import quiz.AppColors
import app.weather.TravelViewModel

/**
 * Draws four equal-width tabs. selectedIndex is zero-based, while onSelect receives a one-based
 * number, so a caller that stores the number must subtract one when passing it back in. With
 * selectedIndex 1 the second tab is filled with the highlight colour, and tapping the fourth tab
 * calls onSelect(4). An index outside 0..3 leaves every tab unfilled, and the default onSelect
 * ignores taps.
 */
@Composable
fun SubjectTabBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    onSelect: (Int) -> Unit = {}
) {
    val tabs = listOf("科目一", "科目二", "科目三", "科目四")

    // Clip comes before background so the pale track is painted inside the rounded outline. The
    // 99dp radius exceeds half of the 30dp tab height, which makes both ends fully semicircular.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp)
            .clip(RoundedCornerShape(99.dp))
            .background(Color(0xFFE9F3FC)),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // One interaction source is remembered per tab position. It is passed to clickable
            // together with a null indication, so taps show no ripple or press overlay.
            val interactionSource = remember { MutableInteractionSource() }
            // Weight 1 on every tab splits the width left after the 50dp side padding and the
            // three 3dp gaps evenly among the four tabs.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(30.dp)
                    .clip(RoundedCornerShape(99.dp))
                    .background(if (selected) AppColors.highlight else Color.Transparent)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // 科目编号从 1 开始
                        onSelect(index + 1)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Selected text turns white with medium weight so it stays readable on the
                // highlight fill, while unselected tabs use grey on a transparent background.
                Text(
                    text = label,
                    color = if (selected) Color.White else Color(0xFF596579),
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
                )
            }
        }
    }
}

/**
 * Shows the app label on the left and, once a forecast exists, a tappable weather pill on the
 * right. Both view-model values are collected as Compose state, so each new value recomposes this
 * bar.
 */
@Composable
fun TopAppBar(
    weatherViewModel: TravelViewModel,
) {
    val cityName = weatherViewModel.cityNameState.collectAsState()
    val forecast = weatherViewModel.forecastState.collectAsState()

    // Only the first daily entry is used. It is null before any forecast arrives and also when the
    // daily list is empty or absent, and both cases show the loading text instead of the pill.
    val today = forecast.value?.daily?.firstOrNull()
    val ctx = LocalContext.current
    // Because remember has no key, the label is looked up once while this bar stays in
    // composition. If the package manager cannot find this package, a fixed fallback title is
    // shown instead.
    val appName = remember {
        try {
            val pm = ctx.packageManager
            val appInfo = pm.getApplicationInfo(ctx.packageName, 0)
            pm.getApplicationLabel(appInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "首页"
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the title take all the width the weather area does not need, which pushes
        // the pill or loading text to the right edge.
        Text(
            modifier = Modifier.weight(1f),
            text = appName,
            color = AppColors.textPrimary(),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )


        when (today) {
            null -> {
                Text(
                    text = "加载中...",
                    color = AppColors.textPrimary(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                )
            }

            else -> {
                // The shadow and the white background use the same shape, so the shadow follows
                // the pill outline. Clickable sits before padding, so the whole padded pill
                // responds to taps, which open the add-city flow through the view model.
                Row(
                    modifier = Modifier
                        .shadow(3.dp, RoundedCornerShape(99.dp))
                        .background(Color.White, RoundedCornerShape(99.dp))
                        .clickable {
                            weatherViewModel.openAddCity(ctx)
                        }
                        .padding(horizontal = 12.dp, vertical = 3.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 天气图标
                    val iconRes = remember(today.textDay) { WeatherRepository.getSmallIconRes(today.textDay) }

                    // The icon resource is remembered with today's description text as its key, so
                    // the lookup runs again only when that text changes.
                    Image(
                        painterResource(id = iconRes),
                        contentDescription = today.textDay,
                        modifier = Modifier.size(26.dp),
                        contentScale = ContentScale.Fit
                    )

                    Spacer(Modifier.width(8.dp))

                    // 温度 + 天气
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When the forecast day lacks a maximum temperature or a description,
                        // fixed placeholder values are shown so the line is never blank.
                        Text(
                            text = "${
                                today.tempMax ?: "26"
                            }° ${today.textDay ?: "多云"}",
                            color = AppColors.textPrimary(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The city name likewise falls back to a fixed name while the city
                            // state is null.
                            Text(
                                text = cityName.value ?: "上海",
                                color = AppColors.subtitleColor(),
                                fontSize = 11.sp,
                            )
                            Spacer(Modifier.width(2.dp))
                            // The location glyph is loaded through Coil and tinted with the
                            // subtitle colour so it matches the city text beside it.
                            AsyncImage(
                                model = IconRes.ic_address,
                                contentDescription = "定位",
                                modifier = Modifier.size(10.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(AppColors.subtitleColor())
                            )
                        }
                    }
                }

            }
        }

    }
}

/**
 * Renders the whole home tab from the two view models. The selected subject number is read on each
 * recomposition, so choosing a tab updates both the highlight and the body below in the same pass.
 */
@Composable
fun DriveHomeScreen(
    weatherViewModel: TravelViewModel,
    subjectViewModel: SubjectViewModel
) {
    val selectedSubjectState = subjectViewModel.selectedSubject
    val context = LocalContext.current
    // These two lists are what the subject-one and subject-four callbacks copy into the shared
    // question stores before starting a practice activity.
    val subjectOneQuestions by subjectViewModel.subjectOneQuestions
    val subjectFourQuestions by subjectViewModel.subjectFourQuestions

    // The outer box paints the screen colour, and the Scaffold background is transparent so that
    // colour shows behind both the top bar and the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // Only the top inset from the Scaffold is applied, which keeps the content below
        // TopAppBar.
        Scaffold(topBar = { TopAppBar(weatherViewModel) }, backgroundColor = Color.Transparent) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Converts the stored one-based subject number to the tab bar's zero-based index.
                // The bar hands back one-based numbers, so selectSubject receives them unchanged.
                // For example, a stored 3 highlights the third tab, and tapping the first tab
                // calls selectSubject(1).
                SubjectTabBar(
                    selectedIndex = selectedSubjectState.value - 1,
                    onSelect = { subjectViewModel.selectSubject(it) },
                    modifier = Modifier.padding(top = 12.dp)
                )
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Only the numbers 1 through 4 have a branch, so any other value leaves the
                    // area below the tab bar empty.
                    when (selectedSubjectState.value) {
                        1 -> {
                            // Each handler writes its questions into QuizState or
                            // ShuffledQuestionStore before calling startActivity, so the store is
                            // filled before the activity is launched. Sequential and random
                            // practice send the subject as "extra_subject_type", while the timed
                            // exam uses "exam_subject_type".
                            SubjectOneContent(
                                viewModel = subjectViewModel,
                                onSequentialPractice = {
                                    QuizState.questions = subjectOneQuestions
                                    QuizState.currentIndex = 1
                                    val intent = Intent(context, OrderPracticeActivity::class.java)
                                    intent.putExtra(OrderPracticeActivity.EXTRA_SUBJECT_TYPE, 1)
                                    context.startActivity(intent)
                                },
                                onExamClick = {
                                    QuizState.examQuestions = subjectOneQuestions
                                    val intent = Intent(context, ExamPracticeActivity::class.java)
                                    intent.putExtra(ExamPracticeActivity.EXTRA_SUBJECT_TYPE, selectedSubjectState.value)
                                    context.startActivity(intent)
                                },
                                onRandomPractice = {
                                    ShuffledQuestionStore.setShuffled(1, subjectOneQuestions)
                                    val intent = Intent(context, RandomPracticeActivity::class.java)
                                    intent.putExtra("extra_subject_type", 1)
                                    context.startActivity(intent)
                                }
                            )
                        }

                        // Subjects two and three take no view model or callbacks. Their content
                        // only receives 16dp of vertical padding, which the subject one and four
                        // branches do not add.
                        2 -> {
                            Box(modifier = Modifier.padding(vertical = 16.dp), contentAlignment = Alignment.TopStart) {
                                SubjectTwoContent()
                            }
                        }

                        3 -> {
                            Box(modifier = Modifier.padding(vertical = 16.dp), contentAlignment = Alignment.TopStart) {
                                SubjectThreeContent()
                            }
                        }

                        // Mirrors the subject one branch, using subject four's list and the number
                        // 4 for the store and the extras. The exam callback reads the selected
                        // subject when it is tapped, and that value is 4 while this branch is
                        // shown.
                        4 -> {
                            SubjectFourContent(
                                viewModel = subjectViewModel,
                                onSequentialPractice = {
                                    QuizState.questions = subjectFourQuestions
                                    QuizState.currentIndex = 4
                                    val intent = Intent(context, OrderPracticeActivity::class.java)
                                    intent.putExtra(OrderPracticeActivity.EXTRA_SUBJECT_TYPE, 4)
                                    context.startActivity(intent)
                                },
                                onExamClick = {
                                    QuizState.examQuestions = subjectFourQuestions
                                    val intent = Intent(context, ExamPracticeActivity::class.java)
                                    intent.putExtra(ExamPracticeActivity.EXTRA_SUBJECT_TYPE, selectedSubjectState.value)
                                    context.startActivity(intent)
                                },
                                onRandomPractice = {
                                    ShuffledQuestionStore.setShuffled(4, subjectFourQuestions)
                                    val intent = Intent(context, RandomPracticeActivity::class.java)
                                    intent.putExtra("extra_subject_type", 4)
                                    context.startActivity(intent)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
