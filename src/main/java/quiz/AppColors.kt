package quiz

import androidx.compose.ui.graphics.Color

/**
 * The app's colours. Plain values and functions, not composables: a ViewModel initializer and a
 * data-class default (TipLine) read them as well as the screens.
 */
object AppColors {
    private val blue = Color(0xFF1F7DEF)
    private val dark = Color(0xFF1A1A1A)
    private val grey = Color(0xFF9A9A9A)
    private val red = Color(0xFFFF5252)
    private val pageBackground = Color(0xFFF0F6FE)

    val accent = Color(0xFF2E7CF6)
    val onAccent = Color.White
    val highlight = Color(0xFF019FE6)
    /** Text on the [highlight] and [accent] labels. */
    val labelTextColor = Color.White
    val cardBackground = Color.White
    val screenBackground = pageBackground
    val text = dark
    val textPrimary = dark
    val primary = blue
    val circleBackground = Color(0xFFF2F3F5)
    val textColor = dark
    val wrongTextColor = red
    val progressText = Color(0xFF666666)
    val finishButton = Color(0xFF0179D4)

    fun titleColor() = dark
    fun textPrimary() = dark
    fun subtitleColor() = grey
    fun fieldColor() = blue
    fun buttonColor() = Color(0xFFE6E8EB)
    fun errorColor() = red
    fun error() = red
    fun primary() = blue
    fun background() = pageBackground
    fun surface() = Color(0xFFF8FCFE)

    /** Tip colours: plain text, key terms, penalties and headings. */
    fun defaultColor() = Color(0xFF333333)
    fun highlightColor() = blue
    fun penaltyColor() = red
    fun headingColor() = Color(0xFF4CAF50)

    /** Colours of the practice scaffolding. */
    object palette {
        val primary = blue
        val background = pageBackground
        val text = dark
        fun bodyTextColor() = Color(0xFF333333)
    }
}
