/*
 * Forwards a load request for one chapter to AppHelpers, adapting its two-argument result lambda
 * to the caller's Operation, which receives the entries and the error unchanged.
 */
package loaders

import android.content.Context
import app.outline.Chapter
import app.util2.AppHelpers
import functions.Operation

/**
 * Loads the instruments of one history group, the name the history lists call
 * AppHelpers.updateWidgetsOnMainThread by: the callback gets the sorted entries, or the error, on
 * the main looper.
 */
fun loadInstruments(context: Context, chapter: Chapter, callback: Operation) {
    AppHelpers.updateWidgetsOnMainThread(context, chapter) { entries, error -> callback.invoke(entries, error) }
}
