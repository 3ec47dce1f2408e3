/*
 * Forwards each value downstream, and if the downstream throws, stores that exception in the
 * shared reference before rethrowing it unchanged.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ExceptionTrackingFlow(
	private val downstream: FlowCollector<Any?>,
	private val onError: Ref.ObjectRef<Throwable?>,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		try {
			downstream.emit(value)
		} catch (ex: Throwable) {
			onError.element = ex
			throw ex
		}
	}
}
