/*
 * Binds music tracks to item_music_detail rows and drives each track's download from its row. The
 * state FileDownManager records for the track's savePath picks the behaviour: 0 offers a download
 * on tap, 1 resumes a transfer, and 2 offers deletion behind a confirm dialog. Callbacks write the
 * state back: 1 on progress, 2 on success, and 0 on failure or deletion. Success and deletion also
 * refresh the whole list and post DownMusicRxBus. The running-download set is shared with
 * MusicDetailListAdapter, so each list sees the other's transfers.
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
import java.util.List;
import java.util.Set;

public class MuseMusicDetailListAdapter extends QuickAdapter<MusicEntity> {

    /** The same running downloads as the other track lists, as they can show the same tracks. */
    private static final Set<String> DOWNLOADING = MusicDetailListAdapter.DOWNLOADING;

    public MuseMusicDetailListAdapter(List<MusicEntity> data) {
        super(R.layout.item_music_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MusicEntity music) {
        super.convert(baseViewHolder, music);
        // The shown name drops everything after the last dot, so "rain.mp3" becomes "rain". A name
        // without a dot makes lastIndexOf return -1 and substring throw.
        String musicName = music.getMusicName();
        musicName = musicName.substring(0, musicName.lastIndexOf("."));
        // musicTime is taken as seconds and passed to ToTime in milliseconds. The shown number is
        // the position plus one, so the first row reads 1.
        baseViewHolder.setText(R.id.tv_music_name, musicName)
                .setText(R.id.tv_time, ToTime.toTime(music.musicTime * 1000))
                .setText(R.id.tv_position, "" + (baseViewHolder.getPosition() + 1))
                .addOnClickListener(R.id.rl_down);
        RelativeLayout rl_down = baseViewHolder.getView(R.id.rl_down);
        ImageView img_down = baseViewHolder.getView(R.id.img_down);
        // The row remembers the track it shows, so a download's callbacks draw only while it does.
        rl_down.setTag(music.savePath);

        // Read afresh on each bind, so the row follows whatever the last callback or delete
        // stored.
        int state = FileDownManager.getDownRecordState(music.savePath);
        if (state == 0) {
            //点击下载
            rl_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path goes into the shared set before the transfer starts, so a bind in
                    // state 1 during this download starts no second one.
                    DOWNLOADING.add(music.savePath);
                    // The listener is tied to this bind's music, views and holder, not to whatever
                    // the row shows later.
                    FileDownManager.downAudioFile(music.savePath, new FileDownManager.OnFileDownListener() {
                        @Override
                        public void onSuccess(File file) {
                            // Callbacks draw on the captured views only while the row still shows
                            // this track.
                            DOWNLOADING.remove(music.savePath);
                            // Only the drawing depends on the tag; the record update, the list
                            // refresh and the bus post run even when the row was recycled.
                            if (music.savePath.equals(rl_down.getTag())) {
                                img_down.setImageResource(R.mipmap.tigao_music_del);
                                baseViewHolder
                                        .setVisible(R.id.tv_progress, false)
                                        .setVisible(R.id.img_down, true);
                            }
                            // Storing 2 before notifyDataSetChanged makes the rebind read the
                            // finished state and attach the delete listener.
                            FileDownManager.updataDownRecord(music, 2);
                            notifyDataSetChanged();
                            //删除或者完成通知下载界面更新下载音频文件
                            RxBus.getInstance().post(new DownMusicRxBus());
                        }

                        @Override
                        public void onProgress(double progress) {
                            // Progress is cut to a whole percent, so 42.7 shows as "42%", and the
                            // record is set to 1 on every callback.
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
                            // The path leaves the shared set and the record goes back to 0, so a
                            // later bind offers the download again. No list refresh is made here.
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
                }
            });
            // The click listener set above replaces any delete listener left from a recycled
            // state-2 row.
            img_down.setImageResource(R.mipmap.tigao_music_down);
        } else if (state == 1 && DOWNLOADING.add(music.savePath)) {
            // State 1 resumes the download only when none runs for this track, as after a
            // restart; a rebind while it runs starts no second transfer.
            FileDownManager.downAudioFile(music.savePath, new FileDownManager.OnFileDownListener() {
                // Same handling as the tap-started download; here the add in the branch condition
                // already put the path into the shared set.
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
            // A finished track shows the delete icon with the progress text hidden, undoing what a
            // recycled downloading row showed.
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
                            // Deletion runs only after the dialog's confirm button; cancel does
                            // nothing.
                            FileDownManager.deleteInSDAudio(music.savePath, new FileDownManager.OnFileDeleteListener() {
                                @Override
                                public void onFileDeleteSuccess() {
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                                    // Storing 0 and then refreshing rebinds the row in state 0
                                    // with the download listener. A failed delete leaves the
                                    // record at 2.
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
     * Shows a confirm dialog whose positive and negative buttons call listener.onSure and
     * listener.onCancel. AlertDialog needs mContext to be an Activity for the dialog window.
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
