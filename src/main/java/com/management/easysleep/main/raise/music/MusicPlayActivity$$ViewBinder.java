/*
 * Connects MusicPlayActivity's view fields to views found by resource id in a given source, and
 * routes clicks from seven views to the activity's single onClick(View). bind finds each view,
 * casts it to the field's type and stores it, and attaches a debouncing click listener where a
 * click handler is wanted. unbind later clears the stored references. Because every lookup is
 * required, bind can only succeed once the layout holding all these ids is in place.
 */
package com.management.easysleep.main.raise.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.management.easysleep.R;

/**
 * T is bounded to MusicPlayActivity so the field writes and onClick calls compile directly against
 * the target's package-visible members.
 */
public class MusicPlayActivity$$ViewBinder<T extends com.management.easysleep.main.raise.music.MusicPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; each pair of lines finds a view, then casts and stores it
    // before the next lookup overwrites view.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.img_cover_bg, "field 'imgCoverBg'");
    target.imgCoverBg = finder.castView(view, R.id.img_cover_bg, "field 'imgCoverBg'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.main_show, "field 'mainShow'");
    target.mainShow = finder.castView(view, R.id.main_show, "field 'mainShow'");
    // view_state is stored without castView because its field is a plain View, so no narrowing is
    // needed.
    view = finder.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.view_state = view;
    view = finder.findRequiredView(source, R.id.tv_music_name, "field 'tvMusicName'");
    target.tvMusicName = finder.castView(view, R.id.tv_music_name, "field 'tvMusicName'");
    // The description names both the field and onClick because this view serves both; the listener
    // goes on the same view object just stored.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops a click that lands right after another, so a quick double
    // tap reaches onClick once; target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = finder.castView(view, R.id.img_play, "field 'imgPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_play_next, "field 'imgPlayNext' and method 'onClick'");
    target.imgPlayNext = finder.castView(view, R.id.img_play_next, "field 'imgPlayNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_play_previous, "field 'imgPlayPrevious' and method 'onClick'");
    target.imgPlayPrevious = finder.castView(view, R.id.img_play_previous, "field 'imgPlayPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.audio_progress, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.audio_progress, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.audio_player_currenttime, "field 'playerCurrentTime'");
    target.playerCurrentTime = finder.castView(view, R.id.audio_player_currenttime, "field 'playerCurrentTime'");
    view = finder.findRequiredView(source, R.id.audio_player_totletime, "field 'playerTotleTime'");
    target.playerTotleTime = finder.castView(view, R.id.audio_player_totletime, "field 'playerTotleTime'");
    view = finder.findRequiredView(source, R.id.img_audio_play_mode, "field 'img_audio_play_mode' and method 'onClick'");
    target.img_audio_play_mode = finder.castView(view, R.id.img_audio_play_mode, "field 'img_audio_play_mode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_audio_play_time, "field 'img_audio_play_time' and method 'onClick'");
    target.img_audio_play_time = finder.castView(view, R.id.img_audio_play_time, "field 'img_audio_play_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_time has only a click binding and no field, so it is looked up but never stored.
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references set in bind; the click listeners stay attached to the views,
   * and rl_time is absent because it was never stored.
   */
  @Override
  public void unbind(T target) {
    target.imgCoverBg = null;
    target.imgCover = null;
    target.mainShow = null;
    target.view_state = null;
    target.tvMusicName = null;
    target.imgBack = null;
    target.imgPlay = null;
    target.imgPlayNext = null;
    target.imgPlayPrevious = null;
    target.tv_time = null;
    target.seekBar = null;
    target.playerCurrentTime = null;
    target.playerTotleTime = null;
    target.img_audio_play_mode = null;
    target.img_audio_play_time = null;
  }
}
