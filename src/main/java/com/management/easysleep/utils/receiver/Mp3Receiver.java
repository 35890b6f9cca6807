/*
 * Handles the playback broadcasts sent by the notification buttons. Next, pause, play and previous
 * each show a toast and drive the shared Player. Close pauses playback, removes the notification
 * and returns early. For every other action the notification is refreshed and a play listener is
 * installed on the Player. That listener refreshes the notification on buffer end, error and
 * completion, and advances to the next track on completion.
 */
package com.management.easysleep.utils.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.management.easysleep.app.MainApplication;
import com.management.easysleep.main.raise.music.Player;
import com.management.module.utils.Constants;

/**
 * 广播接收者
 */
public class Mp3Receiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ACTION_NEXT.equals(action)) {
            Toast.makeText(context, "下一首", Toast.LENGTH_LONG).show();
            Player.getInstance().playerNextAudio();
        } else if(Constants.ACTION_PAUSE.equals(action)){
            Toast.makeText(context, "暂停", Toast.LENGTH_LONG).show();
            // Pause and play act directly on the Player's MediaPlayer, while next and previous go
            // through Player's own track-change methods.
            Player.getInstance().mediaPlayer.pause();
        } else if(Constants.ACTION_PLAY.equals(action)){
            Toast.makeText(context, "播放", Toast.LENGTH_LONG).show();
            Player.getInstance().mediaPlayer.start();
        } else if(Constants.ACTION_PRV.equals(action)){
            Toast.makeText(context, "上一首", Toast.LENGTH_LONG).show();
            Player.getInstance().playerLastAudio();
        } else if(Constants.ACTION_CLOSE.equals(action)){
            // Close pauses playback and takes the notification (posted under id 1) down.
            Player.getInstance().pause();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
            return;
        }
        // Runs for every other action, including unknown ones, so the notification always
        // reflects the current player state.
        MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
        // A new listener object is created and handed to the Player on each broadcast that reaches
        // this point.
        Player.getInstance().setAudioPlayListener(new Player.onAudioPlayListener() {
            @Override
            public void onBufferSatrt() {

            }

            @Override
            public void onBufferEnd() {
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
            }

            @Override
            public void onSecondaryProgress(int secondaryProgress) {

            }

            @Override
            public void onError(String errorMessage) {
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
            }

            @Override
            public void onCompletion() {
                // The next track is started before the refresh, so the notification is redrawn
                // with the new track's name.
                Player.getInstance().playerNextAudio();
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
            }
        });
        // A "cancel" action is matched only after the refresh and listener setup above, and then
        // ends the whole process.
        if ("cancel".equals(action)) {
            System.exit(0);
        }
    }
}
