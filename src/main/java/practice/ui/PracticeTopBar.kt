package practice.ui

import androidx.compose.runtime.Composable
import app.detail.TopAppBar

/** Top bar of the practice screens: the guide screen's bar, a back arrow and the centred title. */
@Composable
fun PracticeTopBar(title: String, onBack: () -> Unit) = TopAppBar(onBackClick = onBack, title = title)
