package weather

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.base.weatherlib.http.WeatherHttpClient
import org.robolectric.Shadows.shadowOf
import stubs.QWeatherStub
import java.time.Duration

/**
 * Robolectric gives each test a new Application, but lifecycle's AndroidViewModelFactory keeps the first
 * one in a static field; clear it so view models read this test's storage.
 */
fun forgetEarlierApplication() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
}

/** Starts the QWeather stand-in and points the app's API setting at it. */
fun startWeatherStub(): QWeatherStub.Server = QWeatherStub.start().also {
    forgetEarlierApplication()
    WeatherHttpClient.apiHost = it.baseUrl
    WeatherHttpClient.apiKey = it.key
}

/** Lets real time pass for OkHttp's threads and runs the main looper until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

private fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.texts(): List<String> =
    (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

/** Every Compose text on the activity's screen, one entry per Text. */
fun composeTexts(activity: Activity): List<String> =
    composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.texts() }

/** Clicks the clickable Compose element that shows [text]. */
fun clickComposeText(activity: Activity, text: String) {
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { SemanticsActions.OnClick in it.config && text in it.texts() }
            ?: node.children.firstNotNullOfOrNull { find(it) }
    val node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
    checkNotNull(node) { "no clickable '$text'" }.config[SemanticsActions.OnClick].action!!.invoke()
}
