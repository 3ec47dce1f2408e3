/*
 * Holds one current value and notifies collectors when it changes, with null stored as a sentinel.
 * The setter writes the state under the lock and then walks a snapshot of collector slots: an idle
 * slot is marked pending, and a suspended collector is resumed. Each collect call claims a slot
 * and emits whenever the state differs by equals from what it last emitted. It then suspends until
 * a setter marks or resumes its slot. An odd sequence means a notification pass is running, so
 * concurrent setters only bump the counter and the running setter loops again.
 */
package app.flow

import app.flow2.SentinelHolder
import app.flow2.SharedFlowSlot
import app.flow.SharedFlowSlotHolder
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

internal class MutableStateFlowImpl(initial: Any?) : SharedFlowSlot(), Flow<Any?>, FlowCollector<Any?> {
	/**
	 * Written only under the lock through stateUpdater, but read lock-free by the value getter and
	 * by collect.
	 */
	@Volatile private var _state: Any? = initial
	/**
	 * Even when idle and odd while a setter is notifying slots. Other setters add 2, which keeps
	 * it odd and tells the active setter to make another pass.
	 */
	private var sequence = 0

	var value: Any?
		get() {
			val v = stateUpdater.get(this)
			return if (v === SentinelHolder.NULL) null else v
		}
		set(newValue) {
			val wrapped = newValue ?: SentinelHolder.NULL
			var gen: Int
			var snapshot: Array<SharedFlowSlotHolder?>?
			synchronized(this) {
				// A value equal by equals to the stored one changes nothing and wakes no one.
				if (stateUpdater.get(this) == wrapped) return
				stateUpdater.set(this, wrapped)
				// Example: the sequence is 3 while a pass runs, and this setter makes it 5. The
				// active setter then sees 5, not 3, at the check below and repeats with the new
				// snapshot.
				if ((sequence and 1) != 0) {
					sequence += 2
					return
				}
				gen = sequence + 1
				sequence = gen
				snapshot = slots
			}
			while (true) {
				snapshot?.forEach { holder ->
					if (holder != null) {
						val slot = holder as StateSlot
						// Marks an idle collector as pending, or resumes a suspended one.
						while (true) {
							// A null slot state means the slot is free and has no collector, so
							// there is nothing to notify.
							val current = StateSlot.updater.get(slot) ?: break
							if (current === SlotMarkers.PENDING) break
							if (current === SlotMarkers.IDLE) {
								if (StateSlot.updater.compareAndSet(slot, current, SlotMarkers.PENDING)) break
							} else if (StateSlot.updater.compareAndSet(slot, current, SlotMarkers.IDLE)) {
								@Suppress("UNCHECKED_CAST")
								(current as CancellableContinuation<Unit>).resume(Unit)
								break
							}
						}
					}
				}
				var done = false
				synchronized(this) {
					// If no setter intervened, the sequence becomes even and the pass ends.
					// Otherwise the loop reruns with the latest slots.
					if (sequence == gen) {
						sequence = gen + 1
						done = true
					} else {
						gen = sequence
						snapshot = slots
					}
				}
				if (done) break
			}
		}

	override suspend fun collect(collector: FlowCollector<Any?>) {
		// Claims a slot under the lock. The array starts with 2 entries and doubles when full, and
		// the search runs round-robin from nextIndex for a slot whose state is null.
		val slot = synchronized(this) {
			var slotArray = slots
			if (slotArray == null) {
				@Suppress("UNCHECKED_CAST")
				slotArray = arrayOfNulls<StateSlot>(2) as Array<SharedFlowSlotHolder?>
				slots = slotArray
			} else if (slotCount >= slotArray.size) {
				slotArray = slotArray.copyOf(slotArray.size * 2)
				slots = slotArray
			}
			var index = nextIndex
			var candidate: SharedFlowSlotHolder? = null
			while (true) {
				candidate = slotArray[index]
				if (candidate == null) {
					candidate = StateSlot()
					slotArray[index] = candidate
				}
				index++
				if (index >= slotArray.size) {
					index = 0
				}
				if (StateSlot.updater.get(candidate as StateSlot) == null) {
					StateSlot.updater.set(candidate, SlotMarkers.IDLE)
					nextIndex = index
					slotCount++
					break
				}
			}
			candidate as StateSlot
		}
		try {
			val collectorJob = coroutineContext[Job]
			var lastValue: Any? = null
			while (true) {
				val current = stateUpdater.get(this)
				collectorJob?.ensureActive()
				// The first pass always emits. After that, only a state unequal to the last
				// emitted one is sent.
				if (lastValue == null || lastValue != current) {
					collector.emit(if (current === SentinelHolder.NULL) null else current)
					lastValue = current
				}
				// Finding PENDING means a setter changed the value during emit, so the loop
				// rereads the state instead of suspending.
				val previous = StateSlot.updater.getAndSet(slot, SlotMarkers.IDLE)
				if (previous === SlotMarkers.PENDING) continue
				suspendCancellableCoroutine<Unit> { cont ->
					while (true) {
						// Publishes the continuation. If the slot has left IDLE in the meantime,
						// it resumes at once so the update is not missed.
						if (StateSlot.updater.compareAndSet(slot, SlotMarkers.IDLE, cont)) break
						if (StateSlot.updater.get(slot) !== SlotMarkers.IDLE) {
							cont.resume(Unit)
							break
						}
					}
				}
			}
		} finally {
			// Runs on cancellation or a collector exception too, so the slot is always released.
			freeSlot(slot)
		}
	}

	override suspend fun emit(value: Any?) {
		// Assigns the value without suspending, so emit follows the same rules as the setter.
		this.value = value
	}

	companion object {
		private val stateUpdater: AtomicReferenceFieldUpdater<MutableStateFlowImpl, Any> =
			AtomicReferenceFieldUpdater.newUpdater(MutableStateFlowImpl::class.java, Any::class.java, "_state")
	}
}
