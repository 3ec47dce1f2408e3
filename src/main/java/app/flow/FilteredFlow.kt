/*
 * Drops values while the predicate accepts them. The first rejected value sets the shared gate,
 * and from then on every value passes straight downstream without calling the predicate.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
	private val gate: Ref.BooleanRef,
	private val downstream: FlowCollector<Any?>,
	private val predicate: suspend (Any?) -> Boolean,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		if (gate.element) {
			downstream.emit(value)
		} else {
			val accepted = predicate(value)
			if (!accepted) {
				gate.element = true
				downstream.emit(value)
			}
		}
	}
}
