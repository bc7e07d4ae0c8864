// Stand-in for GSYVideoPlayer's exo2 Exo2PlayerManager (the library is not served): a media player
// over the served ExoPlayer, reading the URL through the media source its cache manager builds.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.view.TextureView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.util.Map;

/**
 * Wraps one ExoPlayer that initVideoPlayer builds and prepares from the cache manager's media
 * source, so it must run before the other methods, which all use that player; it reports playback
 * end and errors to the listener and gives an unknown duration as 0.
 */
public class Exo2PlayerManager implements IPlayerManager {

    private ExoPlayer mExoPlayer;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> mapHeadData,
            boolean looping, boolean cacheWithPlay, ICacheManager cacheManager,
            GSYMediaPlayerListener listener) {
        mExoPlayer = new ExoPlayer.Builder(context).build();
        // A looping video starts over and never ends.
        mExoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    listener.onAutoCompletion();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.onError();
            }
        });
        mExoPlayer.setMediaSource(
                cacheManager.getMediaSource(context, url, mapHeadData, cacheWithPlay));
        mExoPlayer.prepare();
    }

    /**
     * Where a seek lands, e.g. SeekParameters.NEXT_SYNC for the next key frame.
     */
    public void setSeekParameter(SeekParameters seekParameters) {
        mExoPlayer.setSeekParameters(seekParameters);
    }

    @Override
    public void setDisplay(TextureView textureView) {
        mExoPlayer.setVideoTextureView(textureView);
    }

    @Override
    public void start() {
        mExoPlayer.play();
    }

    @Override
    public void pause() {
        mExoPlayer.pause();
    }

    @Override
    public void seekTo(long time) {
        mExoPlayer.seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        return mExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = mExoPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public int getBufferedPercentage() {
        return mExoPlayer.getBufferedPercentage();
    }

    @Override
    public void release() {
        mExoPlayer.release();
    }
}
