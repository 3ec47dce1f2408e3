/*
 * Runs one of several unrelated actions picked by switchingId over three untyped values whose
 * meaning depends on that code. invoke sends codes 0 to 5 to execute for side effects and every
 * other code to resolveList, which returns a list. Each branch casts the values to the types it
 * expects, so a mismatched construction fails with ClassCastException only when invoked.
 */
package app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import app.action.ActionHost
import app.action.ActionRequest
import app.action.ActionSource
import app.analytics2.SessionEventHandler
import app.chart2.ChartSeries
import app.chart2.ListBoardItem
import app.chart2.Point3
import app.config2.ConfigState
import app.chart2.PointLink
import app.links.GeometryLinkList
import functions.Action
import app.duration.Duration
import app.entity.TaskRunner
import app.graphics.DrawableLoader
import app.icon.RemoteIcon
import app.icon.ResourceIcon
import app.links.BoardState
import events.Instance
import app.progress.ProgressApi
import app.backup.ImportPlan
import app.state.TagFormatter
import app.sound2.TypedPayload
import org.xmlpull.v1.XmlSerializer
import records.RecordId
import records.RecordRef
import timer.model2.TimerContract
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * Runs one of several small actions selected by [switchingId]; cases 0..5 return Unit,
 * cases 6 and 7 return a certificate list.
 */
internal class ActionTask2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val switchingId: Int
) : Action {
    /**
     * Any integer is accepted: 0 to 5 yield Unit, and 6 or anything else falls through to
     * resolveList.
     */
    override fun invoke(): Any {
        return when (switchingId) {
            0, 1, 2, 3, 4, 5 ->
                execute()

            6 -> resolveList()

            else -> resolveList()
        }
    }

    /**
     * The else branch serves every code other than 0 to 6 and uses factory!!, so it throws when
     * the host has no factory.
     */
    private fun resolveList(): List<Any?> {
        return when (switchingId) {
            // Without a factory, or when resolve yields null, the second value is used as is; each
            // element is then cast, so a non-X509 certificate throws.
            6 -> ((first as ActionHost).factory?.resolve(third as String, second as List<Certificate>)
                ?: second as List<Certificate>)
                .map { it as X509Certificate }

            else -> (first as ActionHost).factory!!.resolve((third as ActionRequest).spec.key, (second as ActionSource).items())
        }
    }

    /**
     * Only codes 0 to 5 arrive here, so the final else handles code 5 alone.
     */
    private fun execute() {
        when (switchingId) {
            // Adds second plus third to the timer; code 1 does the same for the app.timer3
            // controller type.
            0 ->
                (first as timer.TimerController).addTime(
                    (second as Duration).plus(third as Duration)
                )

            1 ->
                (first as app.timer3.TimerController).addTime(
                    (second as Duration).plus(third as Duration)
                )

            2 ->
                with(first as ImportPlan) {
                    // Run the queued actions after emptying the queue
                    val pending = this.pending
                    // Copying before clearing runs a stable snapshot, and actions queued while
                    // these run stay pending instead of running now.
                    pending
                        .toList()
                        .also { pending.clear() }.forEach { it() }

                    // Then posts a TaskRunner wrapping the third value and the plan to the
                    // Context's main thread.
                    Handler(
                        (second as Context).mainLooper
                    ).post(
                        TaskRunner(
                            third as (Any?) -> Any?,
                            16,
                            this
                        )
                    )
                }

            3 ->
                (((first as SessionEventHandler).target as TypedPayload).sink as XmlSerializer).text(
                    (second as TagFormatter).`format`(third)
                )

            4 -> {
                val items1 = (first as List<Instance>).map {
                    RecordRef(it)
                }

                when (val mapList = (second as BoardState).map) {
                    is ListBoardItem ->
                        mapList.setItems(items1)

                    is GeometryLinkList -> {
                        // Keeps each existing link's point under the record id ConfigState.index
                        // gives its source; links without a source or an index entry are dropped.
                        val entry0 = HashMap<RecordId, Point3>().apply {
                            mapList.export().forEach {
                                it as PointLink
                                (third as ConfigState).index[it.link.source?.recordId]?.let { rid ->
                                    put(rid, it.value)
                                }
                            }
                        }

                        // Clearing first makes links follow items1 order: if a link's source maps
                        // to id R with point P and R is in items1, R is re-added with P; other ids
                        // get null.
                        mapList.setItems(emptyList<Any?>())

                        for (item in items1) {
                            mapList.addLink(item, entry0[item.recordId])
                        }
                    }
                }
            }

            else -> {
                // Code 5: the resource must load as a BitmapDrawable or the cast throws.
                val res = (DrawableLoader.load(
                    first as Context,
                    (second as ResourceIcon).resourceId
                ) as BitmapDrawable).bitmap

                val localFile = File.createTempFile(
                    "image",
                    ".png",
                    (first as Context).cacheDir
                ).apply {
                    parentFile?.apply { mkdirs() }
                }

                // PNG ignores the quality of 100; once the stream closes, the file goes to the
                // third value's callback inside a RemoteIcon with the icon's cache key and URL.
                FileOutputStream(localFile).use {
                    res.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        it
                    )
                }

                (third as (RemoteIcon, Any?) -> Any?).invoke(
                    RemoteIcon(
                        (second as ResourceIcon).cacheKey,
                        URL((second as ResourceIcon).url),
                        localFile
                    ),
                    null
                )
            }
        }
    }
}
