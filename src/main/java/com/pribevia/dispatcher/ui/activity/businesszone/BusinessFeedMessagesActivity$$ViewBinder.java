/*
 * Connects BusinessFeedMessagesActivity's six annotated fields to their views. bind looks up each
 * required view by id in source, casts it to the field's type and assigns it to target. It also
 * gives the all-dynamics row a debounced click listener that calls target.onViewClicked. unbind
 * nulls the same six fields so the activity no longer holds the views. bind must run before any of
 * these fields is read; ButterKnife's findRequiredView reports a missing id using the quoted field
 * description.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.HackyViewPager;

public class BusinessFeedMessagesActivity$$ViewBinder<T extends BusinessFeedMessagesActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * target is final because the anonymous click listener below captures it and calls back into it
   * after bind returns.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mToolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'"));
    target.mToolbarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'"));
    target.mToolbarStatusImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_status_img, "field 'mToolbarStatusImg'"), R.id.toolbar_status_img, "field 'mToolbarStatusImg'"));
    // The row is kept in a local because the same view both fills mViewAllDynamics and receives
    // the click listener.
    View view = (View)finder.findRequiredView(source, R.id.view_all_dynamics, "field 'mViewAllDynamics' and method 'onViewClicked'");
    target.mViewAllDynamics = ((RelativeLayout)finder.castView(view, R.id.view_all_dynamics, "field 'mViewAllDynamics'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked();
      }
    });
    target.mViewAppbar = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_appbar, "field 'mViewAppbar'"), R.id.view_appbar, "field 'mViewAppbar'"));
    target.mViewPager = ((HackyViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'"));
  }
  
  public void unbind(T target)
  {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarStatusImg = null;
    target.mViewAllDynamics = null;
    target.mViewAppbar = null;
    target.mViewPager = null;
  }
}
