/*
 * Adds no members to Sound; marks the sound kinds that ItemSerializer can store.
 */
package app.media;

import app.sound.Sound;

public interface MediaItem extends Sound {
}
