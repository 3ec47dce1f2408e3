/*
 * Runs one of many no-argument callbacks, chosen by an integer code: `invoke` switches on `type`,
 * casts `source` to the type that code expects, and then either builds and returns a value or runs
 * a side effect and returns `Unit`. Codes that share logic go to helper methods, and each helper
 * switches on `type` again, so a code must reach the matching branch in both places. A `source` of
 * the wrong runtime type fails with `ClassCastException` at the first cast. Any code not listed
 * falls through to `loadClasspathEntries`.
 */
package app.dispatch2

import app.sound2.VibrationTask as AlarmSignal
import app.sound2.SoundAlert as AlarmSound
import android.content.SharedPreferences
import android.os.Handler
import androidx.lifecycle.l0_2
import androidx.lifecycle.q0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.database.RecordUpdater as ChangeApplier
import com.priteria.multitimer.use.notice.InstrumentActivity
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity
import app.events2.EventScheduler as ComponentLoader
import app.events2.EventService as ContextComponent
import app.events2.TimerController as ItemComponent
import dialogs.DialogContentView
import app.state.WidgetStore as DisplayStorage
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.jvm.internal.Lambda
import app.schedule.EventModel as NamedInstrumentImpl
import timer3.ElapsedTimer as RangeInstrumentImpl
import app.channels.ChannelSetup as DataReader
import callbacks.NotificationStore as RecordStorage
import app.objectview.TimerChangeBinder as SceneAdapter
import app.objectview.ObjectView as SceneHost
import app.notice.AlarmComponents as SettingsStorage
import app.alarm3.TimerNotifier as DataSource
import app.storage.StorageContext as StoreOwner
import app.text.FormattedText
import app.text.KeyText
import app.text.ResIdOrText as PlainText
import app.text.ResolvedText as RangeText
import app.text.TextResolver as Text
import app.schedule.EventModel as TitledInstrumentImpl
import app.dispatch2.m0_2

/**
 * One callback type serving several call sites; [type] selects the behaviour and
 * [source] is the object it works on.
 */
class LambdaProvider(val type: Int, val source: Any) : Lambda<Any>(0), () -> Any {

    /**
     * Every branch returns or throws. Codes 14, 18, 19 and 25 run their action and then return
     * `Unit`, so the declared result stays `Any`.
     */
    override fun invoke(): Any {
        when (type) {
            0 -> {
                // The file comes from invoking the source's `a`, and its absolute path is the key
                // used to detect a second active store for the same file.
                val file = (source as m0_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add run under the shared lock `m0_2.k`, so two callers of this
                // branch cannot both pass the `contains` test for one path.
                synchronized(m0_2.k) {
                    val activeFiles = m0_2.j
                    // This branch only adds paths, so a second call for the same file throws
                    // unless the path has been removed from `m0_2.j` in between.
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $file. You " + "should" + " either maintain your " + "DataStore as a singleton or confirm that there is no two DataStore's " + "active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    activeFiles.add(absolutePath)
                }
                return file
            }

            1 -> {
                val owner = source as q0_2
                // The factory can create only `l0_2`, using its no-argument constructor.
                val initializers = InitializerViewModelFactoryBuilder()
                initializers.addInitializer(l0_2::class) { l0_2() }
                val factory = initializers.build()

                // `ViewModelProvider` returns the instance already stored under this key in the
                // owner's store and uses the factory only on the first request, so repeated calls
                // share one `l0_2`.
                return ViewModelProvider(owner, factory).get("androidx.lifecycle.internal.SavedStateHandlesVM", l0_2::class.java)
            }

            2 -> {
                // Returns the runtime class name of the source object itself.
                return (source as k.d_2).javaClass.name
            }

            3 -> {
                return mainHandler()
            }

            4 -> {
                return mainHandler()
            }

            5 -> {
                val store = (source as StoreOwner).database
                // The thread check runs before any pending state is read.
                store.taskQueue.checkExecutorThread()
                // With no pending changes nothing is applied and the result is `false`; `true` is
                // returned only after all three maps have been replayed.
                val pending = store.pendingChanges ?: return false
                // Replays the three pending change maps into their appliers
                val firstApplier = ChangeApplier(store, 0)
                // The appliers get indexes 0, 1 and 2, matched to records, links and lists in that
                // order. Each value is fetched again by its key, and a null key fails the `!!`
                // check.
                for (entry in (pending.records as HashMap<*, *>).entries) {
                    firstApplier.apply(entry.key!!, (pending.records as HashMap<*, *>)[entry.key])
                }
                val secondApplier = ChangeApplier(store, 1)
                for (entry in (pending.links as HashMap<*, *>).entries) {
                    secondApplier.apply(entry.key!!, (pending.links as HashMap<*, *>)[entry.key])
                }
                val thirdApplier = ChangeApplier(store, 2)
                for (entry in (pending.lists as HashMap<*, *>).entries) {
                    thirdApplier.apply(entry.key!!, (pending.lists as HashMap<*, *>)[entry.key])
                }
                return true
            }

            6 -> {
                // A new loader is built on every call from the source's context.
                return ComponentLoader((source as ContextComponent).context)
            }

            7 -> {
                return preferences()
            }

            8 -> {
                return preferences()
            }

            9 -> {
                val data = source as ItemComponent
                val name = (data.owner as RangeInstrumentImpl).title()
                // A null, empty or whitespace-only title falls back to a fixed key text; otherwise
                // the untrimmed title is used. For example, `"  "` trims to empty and gives the
                // key text, while `" Run"` stays `" Run"`.
                val text: Text = if (name != null && name.trim().isNotEmpty()) {
                    PlainText((data.owner as RangeInstrumentImpl).title()!!)
                } else {
                    KeyText("g5vs")
                }
                // The pattern joins the name text and a range built from the owner's first and
                // second values with a comma and a space between them.
                return FormattedText(
                    "%s, %s",
                    text,
                    RangeText((data.owner as RangeInstrumentImpl).firstValue(), (data.owner as RangeInstrumentImpl).secondValue())
                )
            }

            10 -> {
                return nameOrDefault()
            }

            11 -> {
                return nameOrDefault()
            }

            12 -> {
                return preferences()
            }

            13 -> {
                // A new reader is built from the source's context on each call.
                return DataReader((source as DataSource).context)
            }

            14 -> {
                runAction()
                return Unit
            }

            15 -> {
                return preferences()
            }

            16 -> {
                return mainHandler()
            }

            17 -> {
                // Each call wraps the host's binding in a fresh adapter.
                return SceneAdapter((source as SceneHost).binding)
            }

            18 -> {
                runAction()
                return Unit
            }

            19 -> {
                runAction()
                return Unit
            }

            20 -> {
                // Each call wraps the activity's cancel listener in a fresh adapter.
                return SceneAdapter((source as MTSingleActivity).cancelListener)
            }

            21 -> {
                // A fresh iterator is returned on every call, so the callback can be invoked
                // repeatedly over the same `Iterable`.
                return (source as Iterable<*>).iterator()
            }

            22 -> {
                return loadClasspathEntries()
            }

            23 -> {
                return (source as ef.f_2).d.b()
            }

            24 -> {
                return loadClasspathEntries()
            }

            25 -> {
                runAction()
                return Unit
            }

            else -> {
                return loadClasspathEntries()
            }
        }
    }

    /**
     * Opens a `SharedPreferences` file chosen by code, with mode 0 (private). Code 7 takes the
     * file name from the component's data, and the others use fixed names. Any code other than 7,
     * 8 and 12 casts `source` to `DisplayStorage`; code 15 reaches that branch.
     */
    fun preferences(): SharedPreferences = when (type) {
        7 -> {
            val component = source as ItemComponent
            // `data` must be a `String`, or the cast fails.
            component.context.getSharedPreferences(component.data as String, 0)
        }

        8 -> {
            (source as SettingsStorage).context.getSharedPreferences("rqx8", 0)
        }

        12 -> {
            (source as RecordStorage).context.getSharedPreferences("sy2f", 0)
        }

        else -> {
            (source as DisplayStorage).context.getSharedPreferences("jy6a", 0)
        }
    }

    /**
     * Builds a new `Handler` on the main looper of a context taken from `source`. Any code other
     * than 3 and 4, such as 16, treats `source` itself as the `InstrumentActivity`.
     */
    fun mainHandler(): Handler = Handler(
        when (type) {
            3 -> (source as AlarmSound).context

            4 -> (source as AlarmSignal).context

            else -> (source as InstrumentActivity)
        }.mainLooper
    )


    /**
     * Applies the same blank-name rule as code 9, and codes 10 and 11 differ only in their
     * fallback key. Both aliases name the same `EventModel` class, so the two owner casts accept
     * the same objects.
     */
    fun nameOrDefault(): Text = when (type) {
        10 -> {
            val component = source as ItemComponent
            val name = (component.owner as NamedInstrumentImpl).name
            if (name != null && name.trim().isNotEmpty()) {
                PlainText((component.owner as NamedInstrumentImpl).name!!)
            } else {
                KeyText("s5lu")
            }
        }

        else -> {
            val component = source as ItemComponent
            val name = (component.owner as TitledInstrumentImpl).name
            if (name != null && name.trim().isNotEmpty()) {
                PlainText((component.owner as TitledInstrumentImpl).name!!)
            } else {
                KeyText("hz3x")
            }
        }
    }

    /**
     * Runs the side effect for codes 14, 18, 19 and 25; `invoke` supplies the `Unit` result.
     */
    fun runAction() {
        when (type) {
            14 -> {
                val loader = source as app.callback.ResultCallback<Any?>
                // `f` is set to null while holding the monitor of `c`, and `k` is called only
                // after the lock is released.
                synchronized(loader.c) { loader.f = null }
                loader.k()
            }

            18 -> {
                val view = source as DialogContentView
                val builder = app.entity.k_2(view.context)
                builder.q(view)
                // The built dialog is stored in `view.dialog` before `show()`, so the view holds
                // the same instance that is displayed.
                builder.g().also { view.dialog = it }.show()
            }

            19 -> {
                (source as MultiTimerProFragment).refreshButtons()
            }

            else -> {
                val connection = source as hf.u_2
                try {
                    // An `IOException` from this call is handed to the connection's `e` instead of
                    // propagating; any other exception propagates.
                    connection.J.D(2, 0, false)
                } catch (e: IOException) {
                    connection.e(e)
                }
            }
        }
    }

    /**
     * Code 22 returns `source` unchanged, and code 24 casts each element to `X509Certificate`,
     * failing on the first element of another type. Every other code scans the class loader for
     * file-system roots and jar archives.
     */
    fun loadClasspathEntries(): List<*> = if (type == 22) {
        source as List<*>
    } else if (type == 24) {
        ((source as af.m_2).a() as Iterable<*>).map { it as X509Certificate }
    } else {
        val resourceFileSystem = source as pf.e_2
        val classLoader = resourceFileSystem.c
        val resources = classLoader.getResources("")
        val list = ArrayList<Pair<Any, of.t_2>>()
        // Only root resources with the `file` protocol are kept here, each paired with
        // `resourceFileSystem.d` and the result of `kf.b_2.h` on its path. Other roots are not
        // added to this list.
        Collections.list(resources).forEach {
            if (it.protocol == "file") {
                list.add(
                    Pair(
                        resourceFileSystem.d,
                        kf.b_2.h(File(it.toURI()).toString(), false)
                    )
                )
            }
        }
        // A jar reached through the loader appears here only if it contains a manifest.
        val resources2 = classLoader.getResources("META-INF/MANIFEST.MF")
        val list2 = ArrayList<Pair<Any, of.t_2>>()
        Collections.list(resources2).forEach { manifestUrl ->
            val urlString = manifestUrl.toString()
            // For example, `jar:file:/a/b.jar!/META-INF/MANIFEST.MF` has its `!` found, and
            // `substring(4, i)` drops `jar:` to give `file:/a/b.jar`.
            if (urlString.startsWith("jar:file:")) {
                val i = urlString.indexOf("!", 6)
                // Manifest URLs without a `!` separator are skipped.
                if (i != -1) {
                    val substring = urlString.substring(4, i)
                    val zipPath = kf.b_2.h(File(URI.create(substring)).toString(), false)
                    val fileSystem = resourceFileSystem.d
                    val zipFileSystem = fileSystem.a(zipPath).use { fileHandle ->
                        // Scans backwards for the end of central directory record
                        var scanOffset = fileHandle.e() - 22
                        // A file shorter than 22 bytes, the fixed size of the end record, cannot
                        // hold one.
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.e())
                        }
                        // The end record can be followed by a comment of at most 65535 bytes, so
                        // the backward scan goes no further than 65536 bytes before the last
                        // possible start, or stops at 0.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: f.w0_2
                        while (true) {
                            val eocdSource = w4.b_2.g(fileHandle.o(scanOffset))
                            var found = false
                            try {
                                // On a signature match, the fields that follow are read in their
                                // fixed order.
                                if (eocdSource.x() == 101010256) {
                                    val diskNumber = eocdSource.e().toInt() and 0xffff
                                    val diskWithCentralDirectory = eocdSource.e().toInt() and 0xffff
                                    val entryCount = (eocdSource.e().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (eocdSource.e().toInt() and 0xffff).toLong()
                                    // Archives spread over several disks are rejected: both disk
                                    // numbers must be 0, and the per-disk entry count must equal
                                    // the total.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the 4-byte central directory size, which is not used.
                                    eocdSource.k(4L)
                                    // The mask reads the 32-bit offset as unsigned.
                                    val centralDirectoryOffset = eocdSource.x().toLong() and 0xffffffffL
                                    val commentByteCount = eocdSource.e().toInt() and 0xffff
                                    record = f.w0_2(commentByteCount, entryCount, centralDirectoryOffset)
                                    // `record.b` holds the comment length, which is later carried
                                    // into any rebuilt record.
                                    eocdSource.o(record.b.toLong())
                                    found = true
                                }
                            } catch (e: Throwable) {
                                // The source is closed on the failing path before the rethrow, and
                                // on the normal path just below.
                                eocdSource.close()
                                throw e
                            }
                            eocdSource.close()
                            if (found) {
                                break
                            }
                            // If no match is found, the scan steps back one byte and retries. For
                            // a 100-byte file, offsets 78, 77, … 0 are tried, and going below
                            // `stopOffset` 0 throws.
                            scanOffset += -1L
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // A zip64 locator right before the record replaces its counts and offset
                        val locatorOffset = scanOffset - 20
                        // The locator is 20 bytes, so it is looked for only when the end record
                        // starts beyond offset 20.
                        if (locatorOffset > 0L) {
                            w4.b_2.g(fileHandle.o(locatorOffset)).use { locatorSource ->
                                if (locatorSource.x() == 117853008) {
                                    val diskWithZip64Record = locatorSource.x()
                                    val zip64RecordOffset = locatorSource.h()
                                    // A locator that names a disk other than 0, or a disk total
                                    // other than 1, marks a spanned archive.
                                    if (locatorSource.x() != 1 || diskWithZip64Record != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    w4.b_2.g(fileHandle.o(zip64RecordOffset)).use { zip64Source ->
                                        val signature = zip64Source.x()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + x1.a_2.r(101075792) + " but was " + x1.a_2.r(signature)
                                            )
                                        }
                                        // Skips the record size and the two version fields to
                                        // reach the disk numbers.
                                        zip64Source.k(12L)
                                        val diskNumber = zip64Source.x()
                                        val diskWithCentralDirectory = zip64Source.x()
                                        val entryCount = zip64Source.h()
                                        if (entryCount != zip64Source.h() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the directory size to reach its 64-bit offset; the
                                        // comment length from the first record is kept.
                                        zip64Source.k(8L)
                                        val centralDirectoryOffset = zip64Source.h()
                                        record = f.w0_2(record.b, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        // Reads the central directory entries that are kept
                        val zipEntries = ArrayList<pf.f_2>()
                        // Reading starts at the central directory offset and takes exactly
                        // `record.c` entries.
                        w4.b_2.g(fileHandle.o(record.d)).use { directorySource ->
                            val entryCount = record.c
                            for (index in 0L until entryCount) {
                                val zipEntry = x1.a_2.M(directorySource)
                                // The local header of every entry must lie before the central
                                // directory.
                                if (zipEntry.e >= record.d) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Only entries for which `kf.b_2.c` accepts field `a` are kept.
                                // The others are still read, so each following entry starts at the
                                // right position.
                                if (kf.b_2.c(zipEntry.a)) {
                                    zipEntries.add(zipEntry)
                                }
                            }
                        }
                        // This value becomes the result of `use`, so the file handle is closed
                        // once the directory has been read.
                        of.e0_2(zipPath, fileSystem, x1.a_2.c(zipEntries))
                    }
                    list2.add(Pair(zipFileSystem, pf.e_2.f))
                }
            }
        }
        // Jar-derived pairs come before directory pairs in the returned list.
        list2 + list
    }
}
