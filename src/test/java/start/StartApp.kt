/*
 * Launches the app as the launcher would, against the local QWeather stub server. It then draws
 * all shown windows into one PNG and collects the visible text by walking View hierarchies and
 * Compose semantics.
 */
package start

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.base.weatherlib.http.WeatherHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.QWeatherStub
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test run): starts the app the way Android does, from the
 * manifest's MAIN/LAUNCHER intent, with the QWeather stand-in from stubs/ serving the weather, lets it run
 * a few seconds, saves target/start/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val weather = QWeatherStub.start()
        // Set before launch, so any request made during startup already goes to the stub with its
        // key.
        WeatherHttpClient.apiHost = weather.baseUrl
        WeatherHttpClient.apiKey = weather.key
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(launcher, launch).setup()
        // Each round sleeps 100 ms of real time for background threads, then advances the main
        // looper by 100 ms; 30 rounds give about three seconds of both.
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val global = WindowManagerGlobal.getInstance()
        // Shown window roots, largest area first. The first sets the bitmap size and is drawn
        // first, so smaller windows such as dialogs are painted over it. An empty list makes
        // first() throw.
        val roots = global.viewRootNames.map { global.getRootView(it) }.filter { it.isShown }
            .sortedByDescending { it.width * it.height }
        val screen = roots.first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) {
            // the activity fills the screen; a dialog's window sits in the middle
            canvas.save()
            // Centres each root: a 1080×2400 screen and a 900×600 dialog give an offset of (90,
            // 900), while the screen root itself gets (0, 0).
            canvas.translate((screen.width - root.width) / 2f, (screen.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        // Resolved against the working directory; mkdirs creates target/start when it is absent.
        val png = File("target/start/screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to $png")
        println("Texts on screen:")
        roots.forEach { texts(it).forEach { text -> println("  $text") } }
        weather.stop()
    }

    /**
     * Depth-first in child order: hidden views give nothing, a Compose host is read through its
     * unmerged semantics, and a TextView gives its text unless it is blank.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's own Text values come before its children's, so the output follows tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
}
