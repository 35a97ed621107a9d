/*
 * Shows a short Android toast with the given text in a single call.
 */
package util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
