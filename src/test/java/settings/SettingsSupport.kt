package settings

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valbelix.setting.PolicyToolsSetActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Intent the app started last, checked to target [target]. */
fun startedFrom(activity: Activity, target: Class<*>): Intent {
    val intent = shadowOf(activity).nextStartedActivity
    check(intent != null && intent.component?.className == target.name) { "started ${intent?.component}, not ${target.name}" }
    return intent
}

/** Opens PolicyToolsSetActivity with the Intent a caller wrote: the title shown and the URL its WebView loaded. */
fun policyShown(intent: Intent): Pair<String, String?> {
    val page = Robolectric.buildActivity(PolicyToolsSetActivity::class.java, intent).setup().get()
    return page.binding.textTitle.text.toString() to shadowOf(page.binding.webView).lastLoadedUrl
}

/** Hosts a fragment that no activity of the app hosts; [recreated], as after a rotation. */
fun host(fragment: Fragment, recreated: Boolean = false): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    if (recreated) controller.recreate()
    return controller.get()
}
