/*
 * A one-argument function object whose behaviour is chosen by kind. Kinds 0 and 1 treat the
 * argument as an event router, kinds 2 and 3 build a prefix condition, and any other kind joins
 * the prefix to a string argument.
 */
package app.filter

import androidx.activity.d_2
import app.enums.Automator
import app.enums.AutomatorEventRouter
import app.palette.DarkPalette
import app.palette.LightPalette
import com.priteria.multitimer.app.ApplicationContext
import data.query.Conditions
import data.query.SqlExpression
import data.query.ValueCondition
import kotlin.jvm.internal.Lambda

class PrefixFilterLambda(
    val prefix: String,
    val kind: Int
) : Lambda<Any>(1), (Any?) -> Any {

    // Condition matching values that start with the prefix
    fun prefixCondition(repo: Conditions): SqlExpression = when (kind) {
        // Prefix "ab" gives the pattern "ab%". Kind 2 uses the dark palette property, and every
        // other kind, including 3, uses the light one.
        2 -> ValueCondition(DarkPalette.property, prefix + "%", 1)
        else -> ValueCondition(LightPalette.property, prefix + "%", 1)
    }

    fun onActivity(router: AutomatorEventRouter) {
        when (kind) {
            0 -> {
                val automator: Automator = (router.context.applicationContext as ApplicationContext).automator
                // Only kind 0 with this exact prefix starts a new thread; kind 1 does nothing.
                if (prefix == "jm0p") Thread(d_2(19, automator)).start()
            }
            1 -> {
            }
        }
    }

    /**
     * Kinds 0 and 1 return Unit. For other kinds, prefix "x" and argument "y" give "xy"; a
     * non-String argument throws.
     */
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            onActivity(arg as AutomatorEventRouter)
            Unit
        }
        1 -> {
            onActivity(arg as AutomatorEventRouter)
            Unit
        }
        2 -> prefixCondition(arg as Conditions)
        3 -> prefixCondition(arg as Conditions)
        else -> prefix + (arg as String)
    }
}
