/*
 * Wraps an Android MediaPlayer behind PlaybackEngine and reports its events to a Handler as
 * numbered messages. init builds and configures the player once, prepare sets the article's audio
 * URL and prepares asynchronously, and onPrepared then starts playback, reapplies the saved speed
 * and posts 105. Completion posts 102 and any player error posts 101. Most control calls catch
 * every Throwable, so a call before init or in a wrong player state does nothing, and getters
 * return 0 or false. The "volume" is a speed percentage: for example, 150 plays at 1.5×.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import app.di.AppContainer;
import app.issues2.ArticleInfo;

public class MediaPlayerEngine 
		implements PlaybackEngine, 
			MediaPlayer.OnCompletionListener, 
			MediaPlayer.OnPreparedListener, 
			MediaPlayer.OnBufferingUpdateListener {

	@Override
	public void prepare(Context context,
				ArticleInfo articleInfo) throws Exception {
		// init must have run first, or player is null and this throws. MediaPlayer accepts
		// setDataSource only on an idle player, so a second article needs reset() before prepare.
		player.setDataSource(context, Uri.parse(articleInfo.audioUrl));
		// prepareAsync returns at once; playback begins later in onPrepared, not here.
		player.prepareAsync();
	}

	public MediaPlayerEngine(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void init(Context context, String streamer, boolean cdnEnabled) {
		// A second init keeps the existing player and its listeners.
		if (player!=null) {
			return;
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// A partial wake lock keeps the CPU running during playback while the screen is off.
		player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
		
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Only an unknown error with extra -1 resets the player and posts 101; returning
				// false lets the completion listener fire as well. Every other error is reported
				// as handled after posting 101.
				if (what==MediaPlayer.MEDIA_ERROR_UNKNOWN && extra==-1) {
					mp.reset();
					
					handler.sendMessage(Message.obtain(null, 101));
					
					return false;
				}
				handler.sendMessage(Message.obtain(null, 101));
				return true;
			}
		});
		// This object receives completion, prepared and buffering callbacks; buffering updates are
		// ignored.
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		player.setOnBufferingUpdateListener(this);
	}

	@Override
	public long getCurrentPosition() {
		try {
			// MediaPlayer reports milliseconds as an int, widened here; a null or unprepared
			// player yields 0.
			return player.getCurrentPosition();
		} catch (Throwable x) {
			return 0;
		}
	}

	@Override
	public long getDuration() {
		try {
			return player.getDuration();
		} catch (Throwable x) {
			return 0;
		}
	}

	@Override
	public void reset() {
		try {
			player.reset();
		} catch (Throwable x) {
		}
	}

	@Override
	public void seekTo(long seek) {
		try {
			// Casting to int wraps positions beyond Integer.MAX_VALUE.
			player.seekTo((int)seek);
		} catch (Throwable x) {
		}
	}

	@Override
	public void release() {
		try {
			player.release();
		} catch (Throwable x) {
		}
	}

	/**
	 * Handler that receives the numbered playback messages; it is set by the constructor.
	 */
	public Handler handler;
	/**
	 * Null until init.
	 */
	public MediaPlayer player;
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.sendMessage(Message.obtain(null, 102));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			// Starting here means callers never call start() after prepare.
			player.start();
		} catch (Throwable x) {
		}
		
		// Each prepared article replays at the speed stored in preferences, not at the last value
		// passed to setVolume.
		setVolume(AppContainer.getInstance().getPreferences().getPlaybackSpeed());
		handler.sendMessage(Message.obtain(null, 105));
	}

	@Override
	public void pause() {
		try {
			player.pause();
		} catch (Throwable x) {
		}
	}
	
	/**
	 * 100 means normal speed (1.0).
	 */
	public int volume = 100;

	@Override
	public void setVolume(int volume) {
		this.volume = volume;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player!=null) {
			try {
				// volume 75 gives speed 0.75f. Below API 23 the value is only stored, and
				// getVolume still returns it.
				player.setPlaybackParams( new PlaybackParams().setSpeed( volume * 1.0f / 100) );
			} catch (IllegalStateException x) {
				// setPlaybackParams() may throw IllegalStateException; the speed change is skipped then
			}
		}
	}

	@Override
	public int getVolume() {
		return volume;
	}

	@Override
	public void start() {
		try {
			player.start();
		} catch (Throwable x) {
		}
	}

	@Override
	public boolean isPlaying() {
		try {
			return player.isPlaying();
		} catch (Throwable x) {
			return false;
		}
	}
}
