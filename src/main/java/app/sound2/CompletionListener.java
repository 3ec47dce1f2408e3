package app.sound2;

import android.media.MediaPlayer;

import app.job.ArgsBuilder;
import util.Checks;

public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	public final TypedPayload owner;

	public CompletionListener(TypedPayload owner)
	{
		this.owner = owner;
	}

	@Override public final void onCompletion(MediaPlayer mediaPlayer)
	{
		TypedPayload owner = this.owner;
		Checks.checkNotNullParameter(owner, "this$0");
		MediaPlayer player = (MediaPlayer)owner.data;
		// Clearing data first makes a repeated completion a no-op; the player is released once,
		// then the helper is given back and the alert cancelled.
		if (player != null)
		{
			owner.data = null;
			ArgsBuilder.log(Checks.tagOf(owner), "finish: " + ((SoundAlert)owner.sink).uri);
			player.release();
			SoundAlert sink = (SoundAlert)owner.sink;
			sink.getSoundHelper().release();
			sink.cancel();
		}
	}
}
