/*
 * Shows a splash screen made of three stacked layers: a full-screen background image, a logo with
 * the app's label and a tagline, and a progress bar. SplashScreen keeps a remembered progress
 * fraction that a coroutine advances on a timer. ProgressBar turns that fraction into the width of
 * its fill. The caller's onFinish runs once the timer loop completes.
 */
package r2

import android.content.pm.ApplicationInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import coil.compose.AsyncImage
import j2.IconRes
import kotlinx.coroutines.delay

/**
 * Draws a rounded track with a fill covering `progress` of its width; `progress` is expected to be
 * a fraction from 0 to 1.
 */
@Composable
fun ProgressBar(progress: Float, modifier: Modifier = Modifier) {
    // The outer box sets no size of its own, so the caller's modifier decides the track's size;
    // here that is full width and 12 dp high.
    Box(
        modifier = modifier
            .shadow(2.dp, shape = RoundedCornerShape(30.dp))
            .background(Color(0xFF0F264C), shape = RoundedCornerShape(30.dp))
    ) {
        // fillMaxWidth takes the fraction directly, so 0.5 fills half of the track and 0 draws an
        // empty fill.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFFD0E3FF), Color(0xFFD0E3FF))),
                    shape = RoundedCornerShape(30.dp)
                )
        )
    }
}

@Composable
fun SplashScreen(onFinish: () -> Unit) {
    // remember keeps the state across recompositions, and each write to it recomposes whatever
    // reads progress.value.
    val progress = remember { mutableStateOf(0f) }

    // The Unit key starts the effect once when the screen enters composition. If the screen leaves
    // composition first, the coroutine is cancelled at delay and onFinish is not called.
    LaunchedEffect(Unit) {

        // Fill the progress bar over 1.2 seconds in 16 ms steps, then finish
        val duration = 1200L
        val interval = 16L
        var current = 0L
        
        // With 1200 and 16 the loop runs 75 times: the first pass sets 16/1200 ≈ 0.013 and the
        // last sets exactly 1.0.
        while (current < duration) {
            delay(interval)
            current += interval
            progress.value = current.toFloat() / duration.toFloat()
        }

        // This is reached only after the loop ends, so it runs at most once per launch of the
        // effect.
        onFinish()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()

    ) {

        // FillBounds stretches the image to the screen's width and height without keeping its
        // aspect ratio.
        AsyncImage(
            model = IconRes.ic_splash,
            contentDescription = "启动页",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The shadow comes before the clip and uses clip = false, so it is drawn outside the
            // rounded image.
            Image(
                painter = painterResource(id = IconRes.ic_logo),
                contentDescription = "Logo",
                modifier = Modifier
                    .padding(top = 160.dp)
                    .size(85.dp)
                    .shadow(3.dp, shape = RoundedCornerShape(19.dp), clip = false)
                    .clip(RoundedCornerShape(19.dp))
            )

            Spacer(modifier = Modifier.height(20.dp))

            val context = LocalContext.current
            
            // The app's label is read from its own package through the PackageManager.
            val applicationInfo: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            
            val appName = context.packageManager.getApplicationLabel(applicationInfo).toString()

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = appName,
                    color = Color.White,
                    fontSize = 36.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Medium
                )

                Text(
                    text = "学车更轻松，考试更安心",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }

        // The bottom padding of 160 dp places the bar as far above the screen's bottom as the logo
        // sits below its top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp)
                .padding(bottom = 160.dp),
            contentAlignment = Alignment.BottomCenter
        ) {

            // Reading progress.value here means this part recomposes on every timer step.
            ProgressBar(
                progress.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
            )
        }
    }
}
