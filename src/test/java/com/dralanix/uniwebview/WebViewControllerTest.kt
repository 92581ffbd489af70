/*
 * Drives WebViewController inside a Robolectric engine activity, advancing the main looper's clock
 * so that animations run to their end. Each test checks the view's frame or visibility before and
 * after an animation. Messages sent to the engine are read back from the "Unity" log tag.
 */
package com.dralanix.uniwebview

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewControllerTest {
    private val engine = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
    /**
     * The listener name "WebViewObject" is the object name that appears in every expected message.
     */
    private val controller = WebViewController(engine, WebViewListener("WebViewObject"))
    private val view = controller.contentView

    private fun sent() = ShadowLog.getLogsForTag("Unity").map { it.msg }

    private fun runFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The frame the view is laid out at (Robolectric's web view does not measure itself). */
    private fun frame() = (view.layoutParams as FrameLayout.LayoutParams).run { listOf(leftMargin, topMargin, width, height) }

    @Test
    fun animateToEndsAtTheFrame() {
        controller.setFrame(0, 0, 100, 100)
        // Lets the layout settle at the starting frame before the animation reads it.
        runFor(100)
        controller.animateTo(10, 20, 300, 200, 0.3f, "a1")
        // While the animation runs, the layout params stay at the old frame; the target frame is
        // applied only when the animation ends.
        assertEquals(listOf(0, 0, 100, 100), frame())
        assertEquals(emptyList<String>(), sent())
        // 1,000 ms is well past the 0.3 s duration, so the end callback has fired by the next
        // assertion.
        runFor(1000)
        assertEquals(listOf(10, 20, 300, 200), frame())
        assertNull(controller.currentAnimation)
        assertEquals(listOf("UnitySendMessage WebViewObject.AnimateToFinished(a1)"), sent())
    }

    @Test
    fun showAndHideTransitions() {
        // Showing makes the view visible at once so that the fade-in can be seen.
        view.visibility = View.INVISIBLE
        controller.setVisibilityWithTransition(true, 0.2f, "s")
        assertEquals(View.VISIBLE, view.visibility)
        runFor(400)
        assertEquals(listOf("UnitySendMessage WebViewObject.ShowTransitionFinished(s)"), sent())
        ShadowLog.clear()
        controller.setVisibilityWithTransition(false, 0.2f, "h")
        // Hiding leaves the view visible for the length of the fade; it turns INVISIBLE only when
        // the fade ends.
        assertEquals(View.VISIBLE, view.visibility)
        runFor(400)
        assertEquals(View.INVISIBLE, view.visibility)
        assertNull(controller.currentAnimation)
        assertEquals(listOf("UnitySendMessage WebViewObject.HideTransitionFinished(h)"), sent())
    }
}
