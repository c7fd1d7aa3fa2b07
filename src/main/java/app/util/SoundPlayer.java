/*
 * Plays short feedback sounds through one lazily created SoundPool shared by a single instance.
 * Each sound is loaded the first time it is asked for, and its id is kept in a field so later
 * plays reuse it. Before each play a settings flag from AppSession may veto the sound. Volume is
 * set to the current media volume as a fraction of its maximum.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.res.SoundResources;
import app.menu.AppSettings;

/**
 * 声音播放功能<br>
 */
public class SoundPlayer {
    public static SoundPlayer instance = null;

    public SoundPool soundPool = null;

    public int lastStreamId = 0;
    public int scanSoundId = 0;
    public int warnSoundId = 0;
    public int successSoundId = 0;
    public int failSoundId = 0;
    public float maxVolume = 0;

    public static int SOUND_SCAN = 1;
    public static int SOUND_WARN = 2;
    public static int SOUND_SUCCESS = 3;
    public static int SOUND_FAIL = 4;

    /**
     * Creates the instance and its pool together on first call; later calls return the same
     * object.
     */
    public static SoundPlayer getInstance(){
        if(instance == null){
            instance = new SoundPlayer();
            instance.initSoundPool();
        }
        return instance;
    }

    public final float getVolumeFraction(Context context){
        // The context must be an Activity, because it is cast before use; any other Context throws
        // ClassCastException.
        AudioManager mgr = (AudioManager)((Activity)context).getSystemService(Context.AUDIO_SERVICE);

        //记录媒体音量最大值
        if(maxVolume == 0)maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //当前媒体音量
        float currentVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Current media volume over the cached maximum: with 7 of 15 steps, both channels play at
        // about 0.47, and at 0 steps the sound is silent.
        float fraction = currentVolume / maxVolume;
        return fraction;
    }

    public void initSoundPool(){
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);//音乐流，最多可以同时播放4个声音，其他设置为0
    }

    /** 播放成功提示音 */
    public int playBeep(Context context){
        AppSettings settings = AppSession.getInstance().settings;
        // Missing settings allow the sound; only an explicit false for the click-sound flag
        // suppresses it, returning 0.
        if (settings != null && !settings.btnClickSoundEffect) return 0;

        // A sound id of 0 means "not loaded yet". The success id is shared with SOUND_SUCCESS, so
        // the file loads only once. Loading is asynchronous, so the first play may return 0.
        if(successSoundId == 0)successSoundId = soundPool.load(context, SoundResources.success, 1);

        //设置音量
        float fraction = getVolumeFraction(context);
        lastStreamId = soundPool.play(successSoundId, fraction, fraction, 1, 0, 1f);
        return lastStreamId;
    }

    /** 播放失败警告声 */
    public int playAlert(Context context){
        AppSettings settings = AppSession.getInstance().settings;
        // Uses the done-sound flag, not the click-sound flag, to decide whether the failure sound
        // plays.
        if(settings != null && !settings.doneSoundEffect) return 0;

        if(failSoundId == 0)
            failSoundId = soundPool.load(context, SoundResources.fail, 1);

        //设置音量
        float fraction = getVolumeFraction(context);
        lastStreamId = soundPool.play(failSoundId, fraction, fraction, 1, 0, 1f);
        return lastStreamId;
    }

    public int playSound(Context context, int type, int loop, boolean local){
        // Local calls bypass the warning-sound setting and always try to play.
        if(!local) {
            AppSettings settings = AppSession.getInstance().settings;
            if (settings != null && !settings.warningSoundEffect) return 0;
        }

        int curSoundId = 0;
        if(type == SOUND_SCAN){
            if(scanSoundId == 0) {
                scanSoundId = soundPool.load(context, SoundResources.scan, 1);
            }
            curSoundId = scanSoundId;
        }else if(type == SOUND_WARN){
            if(warnSoundId == 0) {
                warnSoundId = soundPool.load(context, SoundResources.warn, 1);
            }
            curSoundId = warnSoundId;
        }else if(type == SOUND_SUCCESS){
            if(successSoundId == 0)
                successSoundId = soundPool.load(context, SoundResources.success, 1);
            curSoundId = successSoundId;
        }else if(type == SOUND_FAIL){
            if(failSoundId == 0) {
                failSoundId = soundPool.load(context, SoundResources.fail, 1);
            }
            curSoundId = failSoundId;
        }else{
            // An unknown type returns 0 without loading or playing anything.
            return 0;
        }

        //设置音量
        float fraction = getVolumeFraction(context);
        // loop is passed straight to SoundPool: 0 plays once, and a positive value repeats that
        // many extra times. The stream id is kept in lastStreamId.
        lastStreamId = soundPool.play(curSoundId, fraction, fraction, 1, loop, 1f);
        return lastStreamId;
    }

    public int playDefault(Context context){
        // The scan sound, played once and subject to the warning-sound setting.
        return playSound(context, SOUND_SCAN, 0, false);
    }
}
