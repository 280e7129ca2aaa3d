/*
 * Link span that opens http and https addresses in the app's own web page screen and leaves other
 * schemes to URLSpan's default handling. When no app can open such a link, the error is logged
 * rather than thrown. Links keep the paint's link color but lose the underline.
 */
package com.pribevia.dispatcher.ui.span;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.URLUtil;

import com.pribevia.dispatcher.intent.ActivityIntents;
import timber.log.Timber;

@SuppressLint("ParcelCreator")
public class ClickableUrlSpan extends URLSpan {

  public ClickableUrlSpan(String url) {
    super(url);
  }

  @Override
  public void onClick(View widget) {
    if (URLUtil.isNetworkUrl(getURL())) {
      widget.getContext().startActivity(ActivityIntents.webPageIntent(getURL()));
      return;
    }
    try {
      super.onClick(widget);
    } catch (ActivityNotFoundException ex) {
      Timber.e(ex, ex.getMessage());
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(ds.linkColor);
    ds.setUnderlineText(false);
  }
}
