/*
 * Turns record references into records by running a read task and waiting for it. It also hands
 * out short keys that stay the same for each record id.
 */
package app.link

import android.app.Activity
import android.content.Context
import app.job.ArgsBuilder
import app.dispatch2.ActionDispatchLambda
import app.dbtask.LockMode
import records.RecordIdHolder as RecordObject
import records.RecordId
import records.RecordRef
import com.priteria.multitimer.app.ApplicationContext
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class LinkRecordResolver(activity: Activity) : contexts.CodingContext {

    val context: Context = activity
    val keys = HashMap<RecordId, String>()
    var counter = 0

    fun keyFor(recordId: RecordId): String {
        // Each new id gets the next number, so the first is "k1" and the second "k2"; a repeated
        // id gets its earlier key.
        return keys.getOrPut(recordId) { "k${++counter}" }
    }

    // Blocks until the read task has delivered the record
    fun resolve(link: RecordRef): RecordObject {
        val result = Ref.ObjectRef<RecordObject?>()
        val latch = CountDownLatch(1)
        val eventHandler = (context.applicationContext as ApplicationContext).desktopManager.value
        val action = ActionDispatchLambda(result, link, latch, 18)
        eventHandler.registerListener(eventHandler.createTask(LockMode.READ, 0, action, null, null))
        // The wait has no timeout, so this returns only after the task has counted the latch down.
        latch.await()
        // A null result goes to ArgsBuilder.fail.
        return result.element
            ?: ArgsBuilder.fail(link, "t4vg")
    }
}
