// Stand-in for the mini equalizer library's EqualizerView, which no registry here serves: a few
// bars that rise and fall while animateBars() runs and rest after stopBars().
package es.claucookie.miniequalizerlibrary

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

class EqualizerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { color = Color.parseColor("#E65100") }
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { invalidate() }
    }

    val isAnimating: Boolean
        get() = animator.isRunning

    fun animateBars() {
        if (!animator.isStarted) animator.start()
    }

    fun stopBars() {
        animator.cancel()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width / (BARS * 2f - 1)
        for (i in 0 until BARS) {
            val phase = (animator.animatedValue as Float + i.toFloat() / BARS) * PI
            val level = if (animator.isRunning) 0.2f + 0.8f * abs(sin(phase)).toFloat() else 0.2f
            val left = i * 2 * barWidth
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
    }

    private companion object {
        const val BARS = 3
    }
}
