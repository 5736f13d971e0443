/*
 * Common contract for the audio back ends, so one caller can drive file playback and
 * text-to-speech alike: init, then prepare per article, then start, pause and seekTo. In both
 * implementations, the volume is a speed percentage where 100 is normal.
 */
package app.audio;

import android.content.Context;

import app.issues2.ArticleInfo;

public abstract interface PlaybackEngine {
	public void init(Context context, String streamer, boolean cdnEnabled);
	public void prepare(Context context, ArticleInfo articleInfo) throws Exception;
	public void start();
	public long getCurrentPosition();
	public void reset();
	public long getDuration();
	public void seekTo(long seek);
	public void release();
	public void pause();
	public boolean isPlaying();
	public int getVolume();
	public void setVolume(int volume);
}
