/*
 * Shows and removes notifications addressed by a key string holding a tag and a numeric id, which
 * cancel and show split the same way. The first cancel or show on an instance uses the
 * channelsReady flag to call cancelAll once before it handles its key. show creates a builder only
 * the first time it sees a given data object: it picks a channel from data.kind, with a refresh
 * and a fallback, and caches the builder on data.builder. Each call then rewrites the kind fields,
 * texts, time, actions and intents, builds the result, and either queues it through the side
 * channel or passes it to notify.
 */
package app.alarm3

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import b0.p0_2
import b0.t_2
import b0.u0_2
import b0.x_2
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.notification.NotificationBuilder as NotificationData
import app.channels.ChannelSetup
import app.notification.ChannelOperations
import app.dispatch2.LambdaProvider
import app.log.AppLogger
import app.log.LogLevel

class TimerNotifier(context: ApplicationContext) {

    val context: Context = context

    // Notification channel settings, created on first use
    val lazySettings = lazy(LambdaProvider(13, this))

        /**
         * Starts false on each instance; the first cancel or show sets it and calls cancelAll, so
         * the clearing runs once and not on later calls.
         */
        var channelsReady = false

        init {

            AppLogger.log("Notification", null, "load SERVICE", null, LogLevel.DEBUG)
        }

        /**
         * The key is split on ':' into a tag and an id, e.g. "timer:42" gives tag "timer" and id
         * 42, and any parts after the second are ignored. A key without a colon throws
         * ArrayIndexOutOfBoundsException, and a non-numeric id throws NumberFormatException.
         */
        fun cancel(key: ParcelValue) {

            if (!channelsReady) {

                channelsReady = true

                u0_2(context).b.cancelAll()
            }

            val manager = u0_2(context)
            // The key has the form "tag:id"
            val parts = key.value.split(":").toTypedArray()
            val name = parts[0]

            val id = Integer.parseInt(key.value.split(":").toTypedArray()[1])

            manager.b.cancel(name, id)
        }

        fun show(key: ParcelValue, data: NotificationData) {

            if (!channelsReady) {

                channelsReady = true

                u0_2(context).b.cancelAll()
            }

            val manager = u0_2(context)
            // The key has the form "tag:id"
            val parts = key.value.split(":").toTypedArray()
            val name = parts[0]

            val id = Integer.parseInt(key.value.split(":").toTypedArray()[1])

            // A builder already stored on data is reused, so the channel choice and the fixed
            // settings in this block run only on the first show for that data object.
            val equals = data.builder ?: run {

                val channels = (data.context.applicationContext as ApplicationContext)
                    .notifier.value.lazySettings.value as ChannelSetup

                // STATUS gets its own channel id, while EVENT and ALARM share the one that also
                // serves as the fallback below.
                val channel = when (data.kind) {
                    app.alarm3.AlarmKind.STATUS -> "x78m"
                    app.alarm3.AlarmKind.EVENT -> "e1jo"
                    app.alarm3.AlarmKind.ALARM -> "e1jo"
                }

                if (!(channels.store as ChannelOperations).hasChannel(channel)) {

                    channels.refreshChannels()
                }

                // Fall back to the default channel when the wanted one is still missing
                val channel2 = if ((channels.store as ChannelOperations).hasChannel(channel)) channel else "e1jo"

                // The !! throws NullPointerException if the chosen id has no name; that name is
                // passed to x_2 along with the context.
                val childTitle = (channels.store as ChannelOperations).getChannelName(channel2)!!

                val equals = x_2(data.context, childTitle).apply {

                    val smallIcon = R.drawable.notice_small_icon

                    r.icon = smallIcon

                    val title = data.context.getString(R.string.app_name)

                    r.tickerText = x_2.b(title)

                    o = 1

                    c(8, false)

                    // Before Android 8 the sound is set on the notification itself
                    if (Build.VERSION.SDK_INT >= 26) {
                        return@apply
                    }

                    val uri = (channels.store as ChannelOperations).getChannelUri(channel2)

                    r.sound = uri
                    r.audioStreamType = -1

                    val audioAttributes = AudioAttributes.Builder()
                    audioAttributes.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    audioAttributes.setUsage(AudioAttributes.USAGE_NOTIFICATION)

                    r.audioAttributes = audioAttributes.build()
                }

                val builder = equals

                data.builder = builder

                builder
            }

            // Runs on every call, whether the builder is new or cached, so the values for the
            // current kind replace those from an earlier call.
            when (data.kind) {
                app.alarm3.AlarmKind.STATUS -> {
                    equals.i = 0
                    equals.m = "progress"
                }
                app.alarm3.AlarmKind.EVENT -> {
                    equals.i = 1
                    equals.m = "event"
                }
                app.alarm3.AlarmKind.ALARM -> {
                    equals.i = 2
                    equals.m = "alarm"
                }
            }

            equals.e = x_2.b(data.title)
            equals.f = x_2.b(data.text)

            val whenMillis = data.whenMillis

            val r = equals.r

            if (whenMillis != null) {
                r.`when` = whenMillis
                equals.j = true
            }

            // The list is cleared before it is refilled from data.actions, so a reused builder
            // does not collect actions across calls; each entry's kind is read as a string
            // resource id for its label.
            val actions = equals.b
            actions.clear()

            for (entry in data.actions) {

                val label = data.context.getString(entry.kind)

                val action = t_2(entry.requestCode, label, entry.intent)

                actions.add(action)
            }

            equals.g = data.contentIntent

            val fullScreenIntent = data.fullScreenIntent

            if (fullScreenIntent != null) {

                equals.h = fullScreenIntent

                equals.c(128, true)
            }

            r.deleteIntent = data.deleteIntent
            equals.c(16, data.autoCancel)

            val build = equals.a()

            val extras = build.extras

            // Notifications that need the side channel are sent through it instead of the manager
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {

                // The task carries the package name, id, tag and built result; after it is passed
                // to manager.c, the same tag and id are cancelled through manager.b and notify is
                // skipped.
                val task = p0_2(
                    manager.a.packageName,
                    id,
                    name,
                    build
                )

                manager.c(task)

                manager.b.cancel(name, id)

                return
            }

            // Reached when there are no extras or the side-channel flag is false; posts under the
            // same tag and id that cancel removes.
            manager.b.notify(name, id, build)
        }
    }
