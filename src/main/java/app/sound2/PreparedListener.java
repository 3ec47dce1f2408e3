/*
 * Starts playback once a MediaPlayer has prepared, but only while the owner still holds a player
 * in its data field. The start is logged with the alert's uri and runs through
 * SoundAlert.runGuarded using a start-kind PlayerAction.
 */
package app.sound2;

import android.media.MediaPlayer;

import app.job.ArgsBuilder;
import util.Checks;

public final class PreparedListener implements MediaPlayer.OnPreparedListener
{
	public final TypedPayload owner;
	public final SoundAlert timer;

	public PreparedListener(TypedPayload owner, SoundAlert timer)
	{
		this.owner = owner;
		this.timer = timer;
	}

	@Override public final void onPrepared(MediaPlayer mediaPlayer)
	{
		TypedPayload owner = this.owner;
		Checks.checkNotNullParameter(owner, "this$0");
		SoundAlert timer = this.timer;
		Checks.checkNotNullParameter(timer, "this$1");
		MediaPlayer payload = (MediaPlayer)owner.data;
		// Data is null once the completion listener has released the player, so a late prepare
		// callback does nothing. The player started is the one held in owner.data, not the
		// mediaPlayer argument.
		if (payload != null)
		{
			ArgsBuilder.log(Checks.tagOf(owner), "start: " + timer.uri);
			SoundAlert.runGuarded(timer, "start", new PlayerAction(payload, 0));
		}
	}
}
