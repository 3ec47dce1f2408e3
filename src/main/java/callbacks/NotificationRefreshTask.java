/*
 * Keeps an already shown notification's text current. run waits one second, then once a second it
 * reformats content from the shared NoticeState's context, stores the result in the builder's text
 * and shows it again under the same notification id. The loop lasts only while NoticeState.uuid
 * still equals the id given at construction, so assigning a new uuid elsewhere stops this task at
 * its next check, within about a second.
 */
package callbacks;

import app.alarm3.ParcelValue;
import app.alarm3.TimerNotifier;
import app.label.Label;
import app.log.AppLogger;
import app.log.LogLevel;
import app.notification.NotificationBuilder;
import util.Checks;

import java.util.UUID;

public final class NotificationRefreshTask implements Runnable {

    public final UUID id;
    public final NoticeState noticeState;
    public final NotificationBuilder notification;
    public final Label content;
    public final TimerNotifier notificationService;
    public final ParcelValue notificationId;

    public NotificationRefreshTask(UUID id,
                                   NoticeState noticeState,
                                   NotificationBuilder notification,
                                   Label content,
                                   TimerNotifier notificationService,
                                   ParcelValue notificationId) {
        this.id = id;
        this.noticeState = noticeState;
        this.notification = notification;
        this.content = content;
        this.notificationService = notificationService;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        final UUID id = this.id;
        final NoticeState noticeState = this.noticeState;
        final NotificationBuilder nf = this.notification;
        final Label content = this.content;
        final TimerNotifier ns = this.notificationService;
        final ParcelValue nfId = this.notificationId;
        try {
            Thread.sleep(1000);
            // Обновляет текст уведомления каждую секунду, пока идентификатор не изменится
            while (Checks.areEqual(id, noticeState.uuid)) {
                // The same builder object is changed in place and passed to show again on each
                // pass.
                nf.text = content.format(noticeState.context);
                ns.show(nfId, nf);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // An interruption during either sleep ends the task after the exception is logged at
            // ERROR level.
            AppLogger.log("Notice", null, null, e, LogLevel.ERROR);
        }
    }
}
