/*
 * Toggles view visibility, either at once or with an alpha animation over the system's short
 * animation time that ends by setting the final visibility.
 */
package app.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.fadeOut() {
    // Only a visible view fades. It ends at alpha 0 and GONE, and fadeIn later animates alpha back
    // to 1.
    if (this.visibility == View.VISIBLE) {
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        this.visibility = View.VISIBLE
        this.animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@fadeOut.visibility = View.GONE
                }
            })
    }
}

fun View.fadeIn() {
    // An already visible view is left as it is. Otherwise it becomes visible first, so the fade to
    // full alpha can be seen.
    if (this.visibility == View.VISIBLE) return
    val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    this.visibility = View.VISIBLE
    this.animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@fadeIn.visibility = View.VISIBLE
            }
        })
}
