/*
 * Fills PLMediaController's view fields from an inflated layout and clears them again. bind looks
 * up each required view by its id and casts it to the field's type, passing the field name for the
 * error raised when a view is missing. unbind sets the same nine fields back to null.
 * PLMediaController.inflateControllerView reaches this class through ButterKnife.bind, and the
 * bound fields are only valid after that call.
 */
package com.pribevia.dispatcher.ui.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PLMediaController$$ViewBinder<T extends PLMediaController> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mIbPlayback = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_playback, "field 'mIbPlayback'"), R.id.ib_playback, "field 'mIbPlayback'");
        target.mSbProgress = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sb_progress, "field 'mSbProgress'"), R.id.sb_progress, "field 'mSbProgress'");
        target.mTvCurrentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'"), R.id.tv_current_time, "field 'mTvCurrentTime'");
        target.mTvTotalTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_time, "field 'mTvTotalTime'"), R.id.tv_total_time, "field 'mTvTotalTime'");
        target.mIbSwitchScreen = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_full_screen, "field 'mIbSwitchScreen'"), R.id.ib_full_screen, "field 'mIbSwitchScreen'");
        target.mViewBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'"), R.id.view_bottom, "field 'mViewBottom'");
        target.mIbVolume = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_volume, "field 'mIbVolume'"), R.id.ib_volume, "field 'mIbVolume'");
        // The idle area is kept as a plain View, so it needs no cast.
        target.mViewIdle = (View) finder.findRequiredView(source, R.id.view_idle, "field 'mViewIdle'");
        target.mIbBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack'"), R.id.ib_back, "field 'mIbBack'");
    }

    @Override
    public void unbind(T target) {
        target.mIbPlayback = null;
        target.mSbProgress = null;
        target.mTvCurrentTime = null;
        target.mTvTotalTime = null;
        target.mIbSwitchScreen = null;
        target.mViewBottom = null;
        target.mIbVolume = null;
        target.mViewIdle = null;
        target.mIbBack = null;
    }
}
