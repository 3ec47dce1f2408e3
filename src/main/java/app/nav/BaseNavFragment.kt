/*
 * Overrides G so that only the nav_forth_enter id yields an animation, with an
 * AlphaRestoreListener attached, and exposes the navigator of v cast to NavFragment.
 */
package app.nav

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.r_2
import com.priteria.multitimer.R

abstract class BaseNavFragment: r_2() {

    final override fun G(id: Int): Animation? {
        if (id == R.anim.nav_forth_enter) {
            val animation = AnimationUtils.loadAnimation(u(), id)
            animation.setAnimationListener(AlphaRestoreListener(this))
            return animation
        }

        // Every other id returns null.
        return null
    }

    fun getRootNavigator(): FragmentNavigator {
        return (v as NavFragment).navigator
    }
}
