/*
 * Runs one two-argument callback whose behaviour is chosen by kind. Kind 0 shows a dialog for the
 * first tag-history entry. Kind 1 turns a board into a titled list of record ids. Kind 2 starts a
 * context action for a matching setting or reports an error, and any other kind reports p2. Only
 * kind 1 returns a value, and every other path returns Unit.
 */
package app.results

import android.content.Context
import app.billing2.ErrorReporter
import app.contract.Keyed
import app.desktop.ContextLambda
import app.helpers.showDateItemsDialog
import app.history.TagHistoryEntryRef
import app.history.TagHistoryEntry
import app.duration.Duration
import settings.PairSetting
import app.links.StoredBoard
import app.outline.TitledList
import settings.PairSettingNode
import settings.TextSettingNode
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import kotlin.jvm.internal.Lambda
import app.job.z_2

internal class ActionHandler(
	private val context: Context,
	private val kind: Int,
) : Lambda<Any?>(2), functions.Operation {
	override fun invoke(
		p1: Any?,
		p2: Any?,
	): Any? {
		when (kind) {
			// A null or empty list shows nothing, and null tags become an empty list.
			0 -> {
				(p1 as List<TagHistoryEntryRef>?)?.firstOrNull()?.let { ref ->
					val createdDate = (ref.entity as TagHistoryEntry).createdDate
					val tags = (ref.entity as TagHistoryEntry).tags as List<Duration>?
					showDateItemsDialog(context, createdDate, tags.orEmpty())
				}
			}
			1 -> {
				val board = p1 as StoredBoard
				var title = board.name
				// A null or whitespace-only name, for example "  ", falls back to the string
				// resource.
				if (title == null || title.trim().isEmpty()) {
					title = context.getString(R.string.av2j)
				}
				val recordIds = board.getBoards().map { x -> x.recordId }
				return TitledList(title, recordIds)
			}
			2 -> {
				val msetting = p1 as Keyed?
				val error = p2 as Error?

				if (msetting != null) {
					val group = when (msetting) {
						is TextSettingNode -> throw NotImplementedError()
						is PairSettingNode -> (msetting.entity as PairSetting).first
						else -> z_2.Y(msetting.javaClass, "ho0i")
					}
					// A null group compares as the empty string, so it never matches and no action
					// runs.
					if ((group ?: "") == "n1qb") {
						(context.applicationContext as ApplicationContext).desktopManager.value.execute(
							ContextLambda(context, 0), null, null
						)
					}
				} else if (error != null) {
					// The error is reported only when no setting was given.
					ErrorReporter.report(context, error)
				}
			}
			else -> {
				// Any kind other than 0, 1 or 2 passes p2 to ErrorReporter, which can be null.
				val result = p1 as Boolean?
				ErrorReporter.report(context, p2 as Error?)
			}
		}
		return Unit
	}
}
