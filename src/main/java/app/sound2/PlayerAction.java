/*
 * Wraps a MediaPlayer with an operation code, so one callback type can start it, prepare it
 * asynchronously or stop it. invoke() always returns Unit, which fits code that expects a
 * Kotlin-style function result.
 */
package app.sound2;

import android.media.MediaPlayer;

import lambdas.BaseCallback;
import functions.Action;
import kotlin.Unit;

public final class PlayerAction extends BaseCallback implements Action
{
	public final int kind;
	public final MediaPlayer player;

	public PlayerAction(MediaPlayer player, int kind)
	{
		super(0);
		this.kind = kind;
		this.player = player;
	}

	/** kind 0 starts, 1 prepares asynchronously, anything else stops the player. */
	@Override public final Object invoke()
	{
		MediaPlayer player = this.player;
		switch (this.kind)
		{
			case 0:
				player.start();
				break;
			case 1:
				player.prepareAsync();
				break;
			default:
				player.stop();
				break;
		}

		// The action yields no value of its own, so the shared Unit instance is returned as the
		// result.
		return Unit.INSTANCE;
	}
}
