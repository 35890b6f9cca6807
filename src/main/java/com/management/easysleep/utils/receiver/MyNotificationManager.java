/*
 * Builds and posts the ongoing music-control notification for the shared Player. notifyPlayState
 * reads the current track, sends it to a Handler and posts a PlayMusicRxBus event. The Handler
 * fills a RemoteViews layout with a cover bitmap, the title and a play-state icon, then calls
 * initNotificationBar. That method wires each button to a broadcast PendingIntent and posts the
 * notification under id 1. One instance is shared through getInstance.
 */
package com.management.easysleep.utils.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.management.easysleep.R;
import com.management.easysleep.app.MainApplication;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.main.HomeActivity;
import com.management.easysleep.main.raise.music.Player;
import com.management.easysleep.utils.rxbus.PlayMusicRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.module.utils.Constants;

/**
 * 通知栏状态栏的配置
 */
public class MyNotificationManager {
    /**
     * handleMessage creates these views and initNotificationBar attaches click intents to them, so
     * initNotificationBar must only run after handleMessage has set this field.
     */
    private RemoteViews remoteViews;
    private Context mContext;
    private NotificationManager manager;
    private static MyNotificationManager myNotificationManager;
    public MyNotificationManager(Context mContext){
        this.mContext=mContext;
        manager=(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * The instance is created lazily under the class lock, and later calls ignore their context
     * argument, so the first caller's context is used for good.
     */
    public static synchronized MyNotificationManager getInstance(Context mContext) {
        if (myNotificationManager == null) {
            myNotificationManager = new MyNotificationManager(mContext);
        }
        return myNotificationManager;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * redrawing happens when the message is delivered there, not inside notifyPlayState.
     */
    public Handler handler=new Handler(){
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            MusicEntity data= (MusicEntity) msg.obj;

                Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.context.getResources(), R.mipmap.music_1_bg);
                remoteViews=new RemoteViews(mContext.getPackageName(), R.layout.notification_layout);
                remoteViews.setImageViewBitmap(R.id.widget_album,bitmap);
                remoteViews.setTextViewText(R.id.widget_title,data.getMusicName());
                remoteViews.setTextViewText(R.id.widget_artist,"");
            // The widget_play icon follows the player state: tigao_music_play_pause when not
            // playing, tigao_music_play_play while playing.
            if(!Player.getInstance().mediaPlayer.isPlaying()){
                remoteViews.setImageViewResource(R.id.widget_play,R.mipmap.tigao_music_play_pause);
            } else {
                remoteViews.setImageViewResource(R.id.widget_play,R.mipmap.tigao_music_play_play);
            }
            initNotificationBar();
        }
    };

    public void notifyPlayState(){
        Message msg=new Message();
        // The message carries the track at the player's current index, which handleMessage casts
        // to MusicEntity to read its name.
        msg.obj= Player.getInstance().getPlayList().get(Player.getInstance().getPlayerIndex());
        handler.sendMessage(msg);
        // The RxBus event is posted right after the message is queued, before the handler has
        // redrawn the notification.
        RxBus.getInstance().post(new PlayMusicRxBus());
    }


    @RequiresApi(api=Build.VERSION_CODES.JELLY_BEAN)
    public void initNotificationBar(){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        Intent homeIntent=new Intent(mContext, HomeActivity.class);
        // Each button's PendingIntent uses its own request code (0 to 6), and FLAG_UPDATE_CURRENT
        // updates a matching existing PendingIntent rather than creating another.
        PendingIntent homePendingIntent=PendingIntent.getActivity(mContext,5,homeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notice,homePendingIntent);
        Intent favIntent=new Intent(mContext, HomeActivity.class);
        Intent closeIntent=new Intent();
        closeIntent.setAction(Constants.ACTION_CLOSE);
        PendingIntent closePendingIntent=PendingIntent.getBroadcast(mContext,0,closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_close,closePendingIntent);
        Intent prevIntent=new Intent();
        prevIntent.setAction(Constants.ACTION_PRV);
        PendingIntent prevPendingIntent =PendingIntent.getBroadcast(mContext,1,prevIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_prev,prevPendingIntent);
        // The play button sends ACTION_PAUSE while playing and ACTION_PLAY otherwise, which
        // Mp3Receiver maps to MediaPlayer pause and start.
        if(Player.getInstance().mediaPlayer.isPlaying()) {
            Intent playIntent = new Intent();
            playIntent.setAction(Constants.ACTION_PAUSE);
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 2, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_play, playPendingIntent);
        }
        if(!Player.getInstance().mediaPlayer.isPlaying()) {
            Intent playIntent = new Intent();
            playIntent.setAction(Constants.ACTION_PLAY);
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 6, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_play, playPendingIntent);
        }
        Intent nextIntent=new Intent();
        nextIntent.setAction(Constants.ACTION_NEXT);
        PendingIntent nextPendingIntent=PendingIntent.getBroadcast(mContext,3,nextIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_next,nextPendingIntent);


        PendingIntent favPendingIntent=PendingIntent.getBroadcast(mContext,4,favIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_fav,favPendingIntent);
        mBuilder.setSmallIcon(R.mipmap.icon);
        Notification notification=mBuilder.build();
        // The custom layout is used for both the collapsed and the expanded notification view.
        notification.contentView=remoteViews;
        notification.bigContentView=notification.contentView;
        // Assigning the flag, rather than OR-ing it in, replaces all other flags;
        // FLAG_ONGOING_EVENT marks the notification as ongoing.
        notification.flags= Notification.FLAG_ONGOING_EVENT;
        // The notification is built here and posted under one id, so each call replaces it.
        notification.icon=R.mipmap.icon;
        manager.notify(1, notification);
    }

}
