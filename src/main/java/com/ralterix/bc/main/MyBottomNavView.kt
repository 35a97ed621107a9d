/*
 * Draws a stroked outline along the top edge of the bottom navigation bar, on top of the bar, with
 * a notch dipping down at the horizontal centre. The notch is made of three arcs. Two side arcs of
 * radius r leave the top edge, and a central arc is drawn around a point o above that edge.
 */
package com.ralterix.bc.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.math.sqrt

class MyBottomNavView : BottomNavigationView {

    // 最中间的弧形宽高
    val RADIUS_CORNER: Float = 0f

    // 向上偏移的高度
    val DEFAULT_DISTANCE: Float = 0f
    /**
     * The stroke paint is built on first draw and reused on every later one.
     */
    private val paintHolder: Lazy<Paint> = lazy(PaintFactory)

    private object PaintFactory : () -> Paint {
        override fun invoke(): Paint {
            return Paint().apply {
                isAntiAlias = true
                color = Color.parseColor("#ffcecece")
                strokeWidth = 5.0f
                style = Paint.Style.STROKE
            }
        }
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private var offset: Float = DEFAULT_DISTANCE

    private fun getCircleCenter(): Pair<Float, Float> {
        return Pair(width.toFloat() / 2, -offset)
    }

    // 弧半径
    private val radius: Float = RADIUS_CORNER

    private fun getPaint(): Paint {
        return paintHolder.value
    }

    // 中切圆半径
    private fun getRadiusCentral(): Float {
        // A radius of r+2o around a centre at y=-o puts the floor of the notch at y=r+o.
        return radius + 2 * offset
    }

    private fun drawNotch(canvas: Canvas) {
        // The side-arc centres sit √3·(r+o) from the middle, so each 60° side arc ends where the
        // central arc starts. With r=20 and o=10, they meet at (centre−34.6, 10).
        val firstPoint = Pair(
            getCircleCenter().first - sqrt(3.0).toFloat() * (radius + offset),
            radius
        )
        val secondPoint = Pair(
            getCircleCenter().first + sqrt(3.0).toFloat() * (radius + offset),
            radius
        )
        val path = Path().apply {
            moveTo(0f, 0f)
            // Offsets below -10 skip the notch and draw a straight line across.
            if (offset >= -10f) {
                lineTo(firstPoint.first, 0f)
                arcTo(
                    firstPoint.first - radius,
                    0f,
                    firstPoint.first + radius,
                    2 * radius,
                    -90f,
                    60f,
                    true
                )
                // Sweeps -120° from 150° through the bottom to 30°, so in the example the arc dips
                // to y=30.
                arcTo(
                    getCircleCenter().first - getRadiusCentral(),
                    getCircleCenter().second - getRadiusCentral(),
                    getCircleCenter().first + getRadiusCentral(),
                    getCircleCenter().second + getRadiusCentral(),
                    150f,
                    -120f,
                    true
                )
                // With forceMoveTo, each arc starts its own contour. The joints still meet, and
                // this arc ends on the top edge at secondPoint.
                arcTo(
                    secondPoint.first - radius,
                    0f,
                    secondPoint.first + radius,
                    2 * radius,
                    -150f,
                    60f,
                    true
                )
                lineTo(width.toFloat(), 0f)
            } else {
                lineTo(width.toFloat(), 0f)
            }
        }
        canvas.save()
        canvas.drawPath(path, getPaint())
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawNotch(canvas)
    }
}
