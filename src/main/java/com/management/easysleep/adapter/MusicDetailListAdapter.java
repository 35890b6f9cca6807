/*
 * Lists music tracks in item_music_detail rows with per-track download, resume and delete
 * controls. On each bind, FileDownManager's recorded state for the track's savePath decides the
 * branch: 0 attaches a download tap handler, 1 restarts a transfer that is not already running,
 * and 2 attaches a delete handler behind a confirm dialog. Callbacks store 1 while a transfer
 * progresses, 2 once it succeeds and 0 on failure or deletion. Success and deletion then rebind
 * every row and post DownMusicRxBus. DOWNLOADING is also the set MuseMusicDetailListAdapter uses.
 */
package com.management.easysleep.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.utils.FileDownManager;
import com.management.easysleep.utils.ToTime;
import com.management.easysleep.utils.rxbus.DownMusicRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.module.adapter.baseadapter.QuickAdapter;
import com.management.module.app.baseui.BaseActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MusicDetailListAdapter extends QuickAdapter<MusicEntity> {

    /** savePaths whose download runs in this process, whichever track list started it. */
    static final Set<String> DOWNLOADING = new HashSet<>();

    public MusicDetailListAdapter(List<MusicEntity> data) {
        super(R.layout.item_music_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MusicEntity music) {
        super.convert(baseViewHolder, music);
        // Everything from the last dot on is cut, so "sea.wav" shows as "sea". lastIndexOf gives
        // -1 for a name with no dot, and substring then throws.
        String musicName = music.getMusicName();
        musicName = musicName.substring(0, musicName.lastIndexOf("."));
        // The track length in seconds is handed to ToTime as milliseconds. The position is shown
        // unchanged, so the first row reads 0.
        baseViewHolder.setText(R.id.tv_music_name, musicName)
                .setText(R.id.tv_time, ToTime.toTime(music.musicTime * 1000))
                .setText(R.id.tv_position, "" + baseViewHolder.getPosition())
                .addOnClickListener(R.id.rl_down);
        RelativeLayout rl_down = baseViewHolder.getView(R.id.rl_down);
        ImageView img_down = baseViewHolder.getView(R.id.img_down);
        // The row remembers the track it shows, so a download's callbacks draw only while it does.
        rl_down.setTag(music.savePath);

        // Stored per savePath by FileDownManager and read on every bind, so the
        // notifyDataSetChanged after a callback moves the row to its new branch.
        int state = FileDownManager.getDownRecordState(music.savePath);
        if (state == 0) {
            //点击下载
            rl_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking the path as running before the transfer lets a state-1 rebind see it
                    // and skip a restart.
                    DOWNLOADING.add(music.savePath);
                    FileDownManager.downAudioFile(music.savePath, new FileDownManager.OnFileDownListener() {
                        @Override
                        public void onSuccess(File file) {
                            // These views are captured at bind time; they are drawn on only while
                            // the row still shows this track.
                            DOWNLOADING.remove(music.savePath);
                            // The record update, refresh and bus post below run even when the row
                            // now shows another track; only the drawing is skipped.
                            if (music.savePath.equals(rl_down.getTag())) {
                                img_down.setImageResource(R.mipmap.tigao_music_del);
                                baseViewHolder
                                        .setVisible(R.id.tv_progress, false)
                                        .setVisible(R.id.img_down, true);
                            }
                            // The finished state is stored before the refresh, so the rebind reads
                            // 2 and shows the delete control.
                            FileDownManager.updataDownRecord(music, 2);
                            // notifyDataSetChanged rebinds every row, not just this one.
                            notifyDataSetChanged();
                            //删除或者完成通知下载界面更新下载音频文件
                            RxBus.getInstance().post(new DownMusicRxBus());
                        }

                        @Override
                        public void onProgress(double progress) {
                            // The (int) cast drops the fraction, so 99.9 shows as "99%". State 1
                            // is stored on each progress callback.
                            if (music.savePath.equals(rl_down.getTag())) {
                                img_down.setVisibility(View.GONE);
                                baseViewHolder
                                        .setText(R.id.tv_progress, (int) progress + "%")
                                        .setVisible(R.id.tv_progress, true);
                            }
                            FileDownManager.updataDownRecord(music, 1);
                        }

                        @Override
                        public void onFaile(String msg) {
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
                            // Removing the path and storing 0 lets the next bind offer the
                            // download again. The row is redrawn here only if it still holds this
                            // track.
                            DOWNLOADING.remove(music.savePath);
                            if (music.savePath.equals(rl_down.getTag())) {
                                img_down.setImageResource(R.mipmap.tigao_music_down);
                                baseViewHolder
                                        .setVisible(R.id.tv_progress, false)
                                        .setVisible(R.id.img_down, true);
                            }
                            FileDownManager.updataDownRecord(music, 0);
                        }
                    });
                }
            });
            // The download icon is set after the listener, and setOnClickListener replaces a
            // delete listener left from a recycled finished row.
            img_down.setImageResource(R.mipmap.tigao_music_down);
        } else if (state == 1 && DOWNLOADING.add(music.savePath)) {
            // A bind in state 1 resumes the download only when none runs for this track, as after
            // a restart; a rebind while it runs starts no second transfer.
            FileDownManager.downAudioFile(music.savePath, new FileDownManager.OnFileDownListener() {
                // Mirrors the tap-started callbacks; the branch condition has already added the
                // path to DOWNLOADING.
                @Override
                public void onSuccess(File file) {
                    DOWNLOADING.remove(music.savePath);
                    if (music.savePath.equals(rl_down.getTag())) {
                        img_down.setImageResource(R.mipmap.tigao_music_del);
                        baseViewHolder
                                .setVisible(R.id.tv_progress, false)
                                .setVisible(R.id.img_down, true);
                    }
                    FileDownManager.updataDownRecord(music, 2);
                    notifyDataSetChanged();
                    RxBus.getInstance().post(new DownMusicRxBus());
                }

                @Override
                public void onProgress(double progress) {
                    if (music.savePath.equals(rl_down.getTag())) {
                        img_down.setVisibility(View.GONE);
                        baseViewHolder
                                .setText(R.id.tv_progress, (int) progress + "%")
                                .setVisible(R.id.tv_progress, true);
                    }
                    FileDownManager.updataDownRecord(music, 1);
                }

                @Override
                public void onFaile(String msg) {
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
                    DOWNLOADING.remove(music.savePath);
                    if (music.savePath.equals(rl_down.getTag())) {
                        img_down.setImageResource(R.mipmap.tigao_music_down);
                        baseViewHolder
                                .setVisible(R.id.tv_progress, false)
                                .setVisible(R.id.img_down, true);
                    }
                    FileDownManager.updataDownRecord(music, 0);
                }
            });
        } else if (state == 2) {
            // The progress text is hidden and the icon shown again, so a row recycled from a
            // downloading track does not keep its percent.
            img_down.setImageResource(R.mipmap.tigao_music_del);
            baseViewHolder
                    .setVisible(R.id.tv_progress, false)
                    .setVisible(R.id.img_down, true);
            rl_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除文件
                    showDialog("是否删除本地下载文件？", new BaseActivity.OnDialogListener() {
                        @Override
                        public void onSure() {
                            // Runs only on confirm; onCancel below is empty, leaving the file and
                            // the record as they were.
                            FileDownManager.deleteInSDAudio(music.savePath, new FileDownManager.OnFileDeleteListener() {
                                @Override
                                public void onFileDeleteSuccess() {
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                                    // With the record back at 0, the refresh rebinds the row with
                                    // the download listener. On failure the record stays at 2 and
                                    // only a toast shows.
                                    FileDownManager.updataDownRecord(music, 0);
                                    notifyDataSetChanged();
                                    //删除或者完成通知下载界面更新下载音频文件
                                    RxBus.getInstance().post(new DownMusicRxBus());
                                }

                                @Override
                                public void onFileDeleteFaile() {
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Builds and shows a titled confirm dialog; its positive button calls listener.onSure and its
     * negative one listener.onCancel. builder.show needs mContext to be an Activity.
     */
    public void showDialog(String message, final BaseActivity.OnDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage(message);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSure();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        builder.show();
    }
}
