/*
 * Plays short prompt clips from raw resources on a dedicated HandlerThread and ends each clip
 * after a fixed time slot. play takes a one-permit semaphore, posts a CREATE message that builds a
 * MediaPlayer on the player thread, and posts a timed finish to the same handler. finishPlayer
 * gives the permit back, releases the player and notifies a listener chosen by clip type, so a
 * second play blocks until the previous clip's timer has fired. The state field tracks the player
 * lifecycle and gates both start and release.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class AudioPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public final String tag = AudioPlayer.class.getSimpleName();
    /**
     * Created and replaced on the player thread by createPlayer; set to null by releasePlayer once
     * it has been released.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Maps each AudioType value to a raw resource id; filled once by the context constructor and
     * read by createPlayer.
     */
    public HashMap<Integer, Integer> resourceIds = new HashMap<>();
    public Context context;
    public PlayerHandler handler;
    public Thread playerThread;
    /**
     * One permit, taken by play and given back only by finishPlayer, so play waits while an
     * earlier slot's finish timer is still pending.
     */
    public Semaphore lock;
    /**
     * Holds a MediaPlayerState value; before the first createPlayer it is the int default 0, which
     * equals PREPARED.
     */
    public int state;
    public PlayEndListener playEndListener = null;
    public StopListener stopListener = null;
    /**
     * States from which startPlayer will call start on the player.
     */
    public int[] startableStates = {MediaPlayerState.PREPARED, MediaPlayerState.PAUSED,
            MediaPlayerState.STOPPED, MediaPlayerState.STARTED};
    /**
     * States in which releasePlayer stops, resets and releases the player; Error and
     * PLAYBACK_COMPLETED are not listed.
     */
    public int[] stoppableStates = {MediaPlayerState.IDLE, MediaPlayerState.PREPARED, MediaPlayerState.STARTED,
            MediaPlayerState.STOPPED, MediaPlayerState.PAUSED, MediaPlayerState.END};
    // audio types whose end is reported to the PlayEndListener
    public int[] finishableStates = {AudioType.KEEPSTILL, AudioType.NODHEAD, AudioType.SHAKEHEAD,
            AudioType.BLINKEYE, AudioType.OPENMOUTH, AudioType.KEEPSTILL_EN, AudioType.NODHEAD_EN,
            AudioType.SHAKEHEAD_EN, AudioType.BLINKEYE_EN, AudioType.OPENMOUTH_EN};

    /**
     * Type of the clip in the current slot, or -1 for none; set by scheduleFinish and
     * createPlayer, and reset by finishPlayer after GOOD or VERYGOOD.
     */
    public int currentType = -1;
    public float volume = 1.0f;
    /**
     * When true, finishPlayer skips the stop path for GOOD and VERYGOOD; those types are not in
     * finishableStates, so neither listener fires for them.
     */
    public boolean forceReplay = false;


    /**
     * Lifecycle values stored in state; IDLE is -1 and the others run from 0 to 6.
     */
    private static class MediaPlayerState {
        static final int IDLE = -1;
        static final int PREPARED = 0;
        static final int STARTED = 1;
        static final int PAUSED = 2;
        static final int STOPPED = 3;
        static final int Error = 4;
        static final int PLAYBACK_COMPLETED = 5;
        static final int END = 6;
    }

    /**
     * Clip identifiers used as keys of resourceIds: 1 to 7, with their _EN counterparts at 8 to
     * 14.
     */
    private static class AudioType {
        static final int KEEPSTILL = 1;
        static final int NODHEAD = 2;
        static final int SHAKEHEAD = 3;
        static final int BLINKEYE = 4;
        static final int OPENMOUTH = 5;
        static final int GOOD = 6;
        static final int VERYGOOD = 7;

        static final int KEEPSTILL_EN = 8;
        static final int NODHEAD_EN = 9;
        static final int SHAKEHEAD_EN = 10;
        static final int BLINKEYE_EN = 11;
        static final int OPENMOUTH_EN = 12;
        static final int GOOD_EN = 13;
        static final int VERYGOOD_EN = 14;
    }

    /**
     * Message codes handled by PlayerHandler.dispatch.
     */
    private static class Event {
        static final int CREATE = 100;
        static final int RELEASE = 101;
    }


    /**
     * Runs on the player thread's looper; because it extends WeakHandler, messages are dropped
     * once the AudioPlayer is no longer reachable.
     */
    public class PlayerHandler extends WeakHandler<AudioPlayer> {

        public PlayerHandler(Looper looper, AudioPlayer ref) {
            super(looper, ref);
        }

        @Override
        public void dispatch(AudioPlayer ref, Message msg) {
            // Serializes dispatch on the handler object; for CREATE, msg.obj is the boxed int that
            // play stored.
            synchronized (this) {
                switch (msg.what) {
                    case Event.CREATE:
                        createFromHandler(ref, (int) msg.obj);
                        break;
                    case Event.RELEASE:
                        releaseFromHandler(ref);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void releaseFromHandler(AudioPlayer ref) {
        ref.stopAndRelease();
    }

    public static void createFromHandler(AudioPlayer ref, int type) {
        ref.createPlayer(type);
    }

    public static void finishFromTimer(AudioPlayer ref){
        ref.finishPlayer();
    }

    @SuppressWarnings("unused")
    public interface PlayEndListener {
        void onPlayEnd();
    }

    @SuppressWarnings("unused")
    public interface StopListener {
        void onStop();
    }

    public AudioPlayer() {
    }

    private void stopAndRelease() {
        releasePlayer();
    }

    /**
     * Runs on the player thread when the timer from scheduleFinish fires. The permit is returned
     * first, so a blocked play can proceed while this clip is cleaned up; state is then forced to
     * END after releasePlayer has set PLAYBACK_COMPLETED.
     */
    private void finishPlayer(){
        lock.release();
        releasePlayer();
        state = MediaPlayerState.END;
        // Example: play(7) with forceReplay false ends here after 1500 ms, resets currentType and
        // calls onStop; play(2) reaches onPlayEnd after 2000 ms; GOOD_EN and VERYGOOD_EN match
        // neither branch.
        if((AudioType.VERYGOOD == currentType || AudioType.GOOD == currentType) && !forceReplay){
            currentType = -1;
            if(stopListener != null){
                stopListener.onStop();
            }
        } else if(StateUtil.contains(finishableStates, currentType)){
            if(playEndListener != null) playEndListener.onPlayEnd();
        }

    }


    private void releasePlayer() {
        // Nothing is released when no player exists, for example when requestStop comes before any
        // play.
        if (mediaPlayer != null && StateUtil.contains(stoppableStates, state)) {
            // Each call has its own try, so a failing stop still lets reset and release run.
            try {
                mediaPlayer.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                mediaPlayer.reset();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mediaPlayer = null;
        }
        // Set whether or not a player was actually released.
        state = MediaPlayerState.PLAYBACK_COMPLETED;
    }

    /**
     * The release runs later on the player thread; the finish timer posted by play stays queued
     * and still returns the permit when it fires.
     */
    public synchronized void requestStop() {
        Message msg = handler.obtainMessage(Event.RELEASE);
        msg.sendToTarget();
    }

    public void setVolume(float vol){
        // Only stored here; it is applied by the next createPlayer, not to a clip that is already
        // playing.
        this.volume = vol;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marks the player prepared and hands off to startPlayer, which starts it only from a
        // startable state.
        state = MediaPlayerState.PREPARED;
        startPlayer();
    }


    public void play(int audioType) {
        // Blocks the caller until the previous slot's finish has returned the permit; on the
        // player thread this would block the very thread that must run that finish.
        acquireLock();
        synchronized (this) {
            Message msg = handler.obtainMessage(Event.CREATE);
            msg.obj = audioType;
            msg.sendToTarget();
            // The finish is timed from here rather than from actual playback, so it fires even if
            // creating or starting the player failed.
            scheduleFinish(audioType);
        }
    }

    private void scheduleFinish(int audioType){
        this.currentType = audioType;
        // Slot lengths in ms: 1500 for VERYGOOD, 1000 for GOOD, and 2000 for every other type,
        // including the _EN ones.
        long delay = 2000;
        if(AudioType.VERYGOOD == audioType){
            delay = 1500;
        } else if(AudioType.GOOD == audioType){
            delay = 1000;
        }
        // Posted to the same handler, so the finish runs on the player thread after the CREATE
        // message queued just before it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishFromTimer(AudioPlayer.this);
            }
        }, delay);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // called for it.
        state = MediaPlayerState.Error;
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }


    /**
     * Creates the handler and lock that play and requestStop rely on; the no-arg constructor
     * creates neither.
     */
    public AudioPlayer(Context ctx) {
        context = ctx;
        loadResourceIds(context);
        playerThread = new HandlerThread("prompt-mediaplayer");
        playerThread.start();
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
            handler = null;
        }
        // HandlerThread.getLooper waits for the started thread's looper, which is why start must
        // come before this line.
        handler = new PlayerHandler(((HandlerThread) playerThread).getLooper(), this);
        lock = new Semaphore(1);
    }

    private void startPlayer() {
        if (StateUtil.contains(startableStates, state)) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // state moves to STARTED even when start throws IllegalStateException.
            state = MediaPlayerState.STARTED;
        }
    }

    /**
     * Runs on the player thread through CREATE; any previous player is reset and released first,
     * so only one MediaPlayer is held.
     */
    private synchronized void createPlayer(int audioType) {
        currentType = audioType;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // An audioType missing from resourceIds unboxes a null id and throws
            // NullPointerException, which the catch prints, leaving mediaPlayer null.
            mediaPlayer = MediaPlayer.create(context, resourceIds.get(audioType));
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            state = MediaPlayerState.IDLE;
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder().append("start:").append(e.toString());
        }
    }


    /**
     * Called once from the constructor; each English clip uses the same resource name with an _en
     * suffix.
     */
    private void loadResourceIds(Context context) {
        resourceIds.put(AudioType.KEEPSTILL, ResourceLookup.getResourceId(context, "raw", "audio_keepstill"));
        resourceIds.put(AudioType.NODHEAD, ResourceLookup.getResourceId(context, "raw", "audio_nodhead"));
        resourceIds.put(AudioType.SHAKEHEAD, ResourceLookup.getResourceId(context, "raw", "audio_shakehead"));
        resourceIds.put(AudioType.BLINKEYE, ResourceLookup.getResourceId(context, "raw", "audio_blinkeye"));
        resourceIds.put(AudioType.OPENMOUTH, ResourceLookup.getResourceId(context, "raw", "audio_openmouth"));
        resourceIds.put(AudioType.GOOD, ResourceLookup.getResourceId(context, "raw", "audio_good"));
        resourceIds.put(AudioType.VERYGOOD, ResourceLookup.getResourceId(context, "raw", "audio_verygood"));


        resourceIds.put(AudioType.KEEPSTILL_EN, ResourceLookup.getResourceId(context, "raw", "audio_keepstill_en"));
        resourceIds.put(AudioType.NODHEAD_EN, ResourceLookup.getResourceId(context, "raw", "audio_nodhead_en"));
        resourceIds.put(AudioType.SHAKEHEAD_EN, ResourceLookup.getResourceId(context, "raw", "audio_shakehead_en"));
        resourceIds.put(AudioType.BLINKEYE_EN, ResourceLookup.getResourceId(context, "raw", "audio_blinkeye_en"));
        resourceIds.put(AudioType.OPENMOUTH_EN, ResourceLookup.getResourceId(context, "raw", "audio_openmouth_en"));
        resourceIds.put(AudioType.GOOD_EN, ResourceLookup.getResourceId(context, "raw", "audio_good_en"));
        resourceIds.put(AudioType.VERYGOOD_EN, ResourceLookup.getResourceId(context, "raw", "audio_verygood_en"));
    }

    /**
     * An interruption is printed, and play still goes on to post its messages.
     */
    private void acquireLock() {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            new StringBuilder().append("acquire:").append(e.toString());
        }
    }


}
