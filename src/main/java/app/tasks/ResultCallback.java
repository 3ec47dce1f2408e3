/*
 * Callback that receives the finished r_2 object; CallbackDispatcher's kind 0 dispatches to this
 * type.
 */
package app.tasks;

import androidx.emoji2.text.r_2;

public interface ResultCallback {
    void onResult(r_2 result);
}
