/*
 * Turns any supported Sound into a MediaItem so it can be stored with the shared SERIALIZER. File
 * sounds get a newly generated DownloadInfo, alarm sounds keep only their id, and URI sounds keep
 * their title, URI and duration.
 */
package app.media;

import java.util.UUID;

import app.job.ArgsBuilder;

import app.sound.AlarmSound;
import app.sound.FileSound;
import app.sound.Sound;
import app.sound.UriSound;

import model.DownloadInfo;

import util.Checks;

public final class MediaItemFactory {

    public static final ItemSerializer SERIALIZER = new ItemSerializer();

    /**
     * Sound kinds other than MediaItem, FileSound, AlarmSound and UriSound, as well as null, fail
     * through ArgsBuilder.fail.
     */
    public static MediaItem create(Sound sound) {
        MediaItem mediaItem;

        // A sound that is already a MediaItem is returned unchanged, without copying.
        if (sound instanceof MediaItem) {
            mediaItem = (MediaItem) sound;
        } else if (sound instanceof FileSound) {
            FileSound fileSound = (FileSound) sound;

            Object downloadInfoFactory = DownloadInfo.factory;

            // A fresh random UUID is generated on every call, so converting the same FileSound
            // twice produces two DownloadInfo objects with different ids.
            String downloadId = UUID.randomUUID().toString();
            Checks.checkNotNullExpressionValue(downloadId, "toString(...)");

            DownloadInfo downloadInfo = new DownloadInfo(
                    "g5ba",
                    downloadId,
                    fileSound.file
            );
            mediaItem = new FileMediaItem(
                    fileSound.title,
                    downloadInfo,
                    fileSound.duration
            );
        } else if (sound instanceof AlarmSound) {
            AlarmSound alarmSound = (AlarmSound) sound;
            // The id becomes the code. CodeMediaItem.resolve accepts only two codes, so the
            // getters of the new item work only if this id is one of them.
            mediaItem = new CodeMediaItem(
                    alarmSound.id
            );
        } else {
            // A null sound reaches this point too, because every instanceof test is false for
            // null.
            if (!(sound instanceof UriSound)) {
                ArgsBuilder.fail("k9d5");
                throw null;
            }
            UriSound uriSound = (UriSound) sound;
            mediaItem = new UrlMediaItem(
                    uriSound.title,
                    uriSound.uri,
                    uriSound.duration
            );
        }
        return mediaItem;
    }

}
