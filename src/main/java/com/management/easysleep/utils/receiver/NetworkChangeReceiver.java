/*
 * Pauses playback when the active network is mobile or when no network is available, then
 * refreshes the music notification. An available network of any other type leaves playback alone.
 */
package com.management.easysleep.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.management.easysleep.app.MainApplication;
import com.management.easysleep.main.raise.music.Player;

/**
 * 网络状态改变广播的监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The notification is refreshed only when a MediaPlayer exists and was actually
                // playing, so nothing changes if playback was already stopped.
                if(Player.getInstance().mediaPlayer !=null&&Player.getInstance().mediaPlayer.isPlaying()){
                    Player.getInstance().mediaPlayer.pause();
                    MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
                }
            }
        } else {
            // This branch covers a missing active network or one reported as unavailable, and
            // pauses playback just as the mobile case does.
            if(Player.getInstance().mediaPlayer !=null&&Player.getInstance().mediaPlayer.isPlaying()) {
                Player.getInstance().mediaPlayer.pause();
                MyNotificationManager.getInstance(MainApplication.context).notifyPlayState();
            }
        }
    }
}
