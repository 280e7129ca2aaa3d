/*
 * Extends the base red-packet binder. super binds the shared views first, and then the note field
 * is bound. unbind clears the base fields before the note field.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class SendLuckRedPacketFragment$$ViewBinder<T extends SendLuckRedPacketFragment> extends BaseSendRedPacketFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_red_note, "field 'mEtRedNote'");
        target.mEtRedNote = (EditText) finder.castView(view, R.id.et_red_note, "field 'mEtRedNote'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mEtRedNote = null;
    }
}
