// Stand-in for the mini equalizer library's EqualizerView, which no registry here serves: a few
// bars that rise and fall while animateBars() runs and rest after stopBars().
package es.claucookie.miniequalizerlibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

class EqualizerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { color = Color.parseColor("#E65100") }
    private var phase = 0f
    var isAnimating = false
        private set

    private val frame = object : Runnable {
        override fun run() {
            phase += 0.3f
            invalidate()
            postDelayed(this, FRAME_MILLIS)
        }
    }

    fun animateBars() {
        if (!isAnimating) {
            isAnimating = true
            post(frame)
        }
    }

    fun stopBars() {
        isAnimating = false
        removeCallbacks(frame)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width / (BARS * 2f - 1)
        for (i in 0 until BARS) {
            val level = if (isAnimating) 0.2f + 0.8f * abs(sin(phase + i)) else 0.2f
            val left = i * 2 * barWidth
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
    }

    private companion object {
        const val BARS = 3
        const val FRAME_MILLIS = 100L
    }
}
