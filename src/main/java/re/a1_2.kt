/*
 * Abstract node tied to the lateinit job field, which must be set before c, getParent or toString
 * is called. c re-reads the job's state from B in a loop. If that state is this node, c
 * compare-and-sets it to g1_2.g. If it is an s0_2 with a non-null f(), c works on this node's l
 * link. Otherwise it returns.
 */
package re

import threadcontext.n_2
import threadcontext.u_2

abstract class a1_2 : n_2(), i0_2, s0_2, ie.l_2<Throwable?, Unit> {

    lateinit var job: f1_2

    final override fun a(): Boolean = true

    final override fun c() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.B()
            if (state !is a1_2) {
                // The node is kept in the job's list: unlink it from there
                if (state is s0_2 && state.f() != null) {
                    while (true) {
                        val next = l()
                        if (next is u_2) {
                            next.a
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val nextNode = next as n_2
                        val removedUpdater = n_2.n
                        var removed = removedUpdater.get(nextNode) as u_2?
                        if (removed == null) {
                            removed = u_2(nextNode)
                            removedUpdater.lazySet(nextNode, removed)
                        }
                        // The CAS is retried only while this node's l field still holds next; if
                        // another thread changed it, the outer loop calls l() again.
                        do {
                            if (n_2.l.compareAndSet(this, next, removed)) {
                                nextNode.g()
                                return
                            }
                        } while (n_2.l.get(this) === next)
                    }
                }
                return
            }

            if (state !== this) {
                return
            }

            // The node is the job's only state: swap it for the empty state
            val emptyState: k0_2 = g1_2.g
            // If the job's state moves away from this node, the CAS loop ends and the outer loop
            // reads the state again.
            do {
                if (f1_2.l.compareAndSet(jobSupport, state, emptyState)) {
                    return
                }
            } while (f1_2.l.get(jobSupport) === state)
        }
    }

    final override fun f(): i1_2? = null

    open fun getParent(): w0_2 = job

    abstract fun p(cause: Throwable?)

    final override fun toString(): String =
        javaClass.simpleName + "@" + z_2.M(this) + "[job@" + z_2.M(job) + "]"
}
