package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CatchingFlow(
	private val upstream: Flow<Any?>,
	private val errorHandler: suspend FlowCollector<Any?>.(Throwable) -> Unit,
) : Flow<Any?> {
	override suspend fun collect(collector: FlowCollector<Any?>) {
		// Collects the upstream flow and yields the exception it failed with, if any.
		val exception = x7.a_2.f(upstream, collector)
		// The handler gets the same collector, so it can still emit values after the upstream
		// failure.
		if (exception != null) {
			errorHandler(collector, exception)
		}
	}
}
