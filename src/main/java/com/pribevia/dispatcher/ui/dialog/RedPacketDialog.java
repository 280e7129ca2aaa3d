/*
 * Shows one red packet from a chat message, with the sender's avatar, name and description taken
 * from the message's string attributes, and lets the user open it through DataRepository. The type
 * field drives what is shown: updateViews runs once after binding in onCreate and again through
 * setType when the open request returns a result. While a request runs, the open button spins and
 * cannot be clicked, and the opening flag blocks the "see everybody lucky" link. After a
 * successful open, the dialog waits two seconds, closes, and starts the record screen for the
 * packet. Cancelling removes pending delayed work, unsubscribes any running request, and then
 * forwards to the caller's own cancel listener.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.Rotate3dAnimation;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class RedPacketDialog extends AlertDialog {
    private EMMessage message;
    private String chatId;
    @Bind(R.id.btn_close)
    ImageButton mBtnClose;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_red_packet_type_desc)
    TextView mTvRedPacketTypeDesc;
    @Bind(R.id.tv_red_packet_desc)
    TextView mTvRedPacketDesc;
    @Bind(R.id.btn_open_red_packet)
    ImageButton mBtnOpenRedPacket;
    @Bind(R.id.tv_see_everybody_lucky)
    TextView mTvSeeEverybodyLucky;
    @Bind(R.id.tv_open_red_packet_money)
    TextView mTvOpenRedPacketMoney;
    @Bind(R.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @Bind(R.id.tv_open_red_packet_money_hint)
    TextView mTvOpenRedPacketMoneyHint;
    // 0: not opened yet, 1: opened successfully, 2: opening failed
    private int type;
    private String typeDesc;
    /**
     * Bound to the main looper so the delayed openChat runs on the UI thread; its queue is emptied
     * on cancel so the record screen cannot open after the user cancels.
     */
    private Handler handler;
    /**
     * True from startOpenAnimation until stopOpenAnimation.
     */
    private boolean opening;
    /**
     * The running open request. It is set back to null on completion or error, and it is
     * unsubscribed on cancel.
     */
    private Subscription subscription;
    /**
     * The caller's cancel listener, kept apart because setOnCancelListener is overridden below;
     * the dialog's own cancel listener reads it at cancel time.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public RedPacketDialog(Context context, String chatId, EMMessage message, int type, String typeDesc) {
        super(context, R.style.ThemeRedPacketDialog);
        this.chatId = chatId;
        this.message = message;
        this.type = type;
        this.typeDesc = typeDesc;
        handler = new Handler(Looper.getMainLooper());
    }

    private void updateViews(){
        // Only the failed state, 2, lets an outside tap cancel the dialog.
        setCanceledOnTouchOutside(2 == type);
        if (type == 0){
            mTvRedPacketTypeDesc.setVisibility(View.VISIBLE);
            mBtnOpenRedPacket.setVisibility(View.VISIBLE);
        }else {
            mBtnOpenRedPacket.setVisibility(View.GONE);
            if (1 == type){
                //领取成功
                String openRedPacketAmount = message.getStringAttribute("open_red_packet_amount", "0");
                // The stored amount is parsed as a double and handed to the fmt_digit_fraction_2
                // format string; when the attribute is absent, the "0" default is used.
                mTvOpenRedPacketMoney.setText(getContext().getString(R.string.fmt_digit_fraction_2, Double.parseDouble(openRedPacketAmount)));
                mTvOpenRedPacketMoney.setVisibility(View.VISIBLE);
                mTvMoneyUnit.setVisibility(View.VISIBLE);
                mTvOpenRedPacketMoneyHint.setVisibility(View.VISIBLE);
                mTvRedPacketDesc.setVisibility(View.GONE);
                // After 2000 ms, openChat dismisses the dialog and starts the record screen;
                // cancelling within that window removes the callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openChat();
                    }
                }, 2000L);
            }else {
                //领取失败
                String failureMsg = message.getStringAttribute("open_red_packet_failure_msg", "");
                mTvRedPacketDesc.setText(failureMsg);
                mTvRedPacketTypeDesc.setVisibility(View.GONE);
            }
        }
    }

    private void setType(int type) {
        this.type = type;
        updateViews();
    }

    private void openRedPacket(String msgId, String redPacketNo, String redPacketDesc, String chatId) {
        // The animation starts first, so the button is already unclickable when the request is
        // sent. Work runs on the io scheduler, and results arrive on the main thread where views
        // can be changed.
        startOpenAnimation();
        subscription = DataRepository.getInstance().openRedPacket(msgId, redPacketNo, redPacketDesc, "1", chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Code 0 means the call went through and data tells whether the packet was
                    // won: true moves to type 1, false to type 2. Any other code shows
                    // response.describe() in a Snackbar and leaves type unchanged, so the user can
                    // tap open again.
                    public void handleResponse(Response2<Boolean> response) {
                        stopOpenAnimation();
                        if (response.code == 0) {
                            final boolean success = response.data.booleanValue();
                            setType(success ? 1 : 2);
                        } else {
                            // Snackbar needs a view inside the dialog's hierarchy, and the avatar
                            // view serves as that anchor.
                            final View rootView = mIvAvatar;
                            Snackbar.make(rootView, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The animation was already stopped in handleResponse; completion only
                        // releases the subscription.
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "openRedPacket error = %1$s", throwable.getLocalizedMessage());
                        final View rootView = mIvAvatar;
                        Snackbar.make(rootView, AppUtils.getErrorMessage(getContext(), throwable), Snackbar.LENGTH_LONG).show();
                        subscription = null;
                        stopOpenAnimation();
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response2) response);
                    }
                });
    }

    private void openChat() {
        // The dialog is dismissed before the record activity is started with the packet number
        // from the message.
        dismiss();
        String redPacketNo = message.getStringAttribute("red_envelope_no", "");
        getContext().startActivity(ActivityIntents.redPacketRecordIntent(redPacketNo, "1", chatId));
    }

    private void startOpenAnimation() {
        // The rotation pivots on the button's laid-out centre, turns 360 degrees in 1000 ms, and
        // repeats until clearAnimation is called.
        float centerX = mBtnOpenRedPacket.getWidth() / 2f;
        float centerY = mBtnOpenRedPacket.getHeight() / 2f;
        float depthZ = 10.0F;
        final Rotate3dAnimation animation = new Rotate3dAnimation(0f, 360f, centerX, centerY, depthZ, true);
        animation.setDuration(1000L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        mBtnOpenRedPacket.startAnimation(animation);
        // Blocks a second tap on open while the request is in flight.
        mBtnOpenRedPacket.setClickable(false);
        opening = true;
    }


    private void stopOpenAnimation() {
        mBtnOpenRedPacket.setClickable(true);
        // clearAnimation also drops the fill-after transform, so the button returns to its resting
        // pose.
        mBtnOpenRedPacket.clearAnimation();
        opening = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        final String avatar = message.getStringAttribute("avator", ""); // 商家头像
        final String shopName = message.getStringAttribute("store_name", ""); // 商家名称
        final String redPacketDesc = message.getStringAttribute("description_text", ""); // 红包描述
        Glide.with(getContext()).load(avatar).placeholder(R.drawable.ic_avatar_placeholder_40dp).into(mIvAvatar);
        mTvName.setText(shopName);
        mTvRedPacketTypeDesc.setText(typeDesc);
        mTvRedPacketDesc.setText(redPacketDesc);
        updateViews();
        // super is called directly because this class overrides setOnCancelListener to only store
        // the caller's listener; this internal listener is installed once, here.
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // A null token removes every pending callback and message, which includes the
                // delayed openChat.
                handler.removeCallbacksAndMessages(null);
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }


    @OnClick({R.id.btn_close, R.id.btn_open_red_packet, R.id.tv_see_everybody_lucky})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Unlike dismiss in openChat, cancel runs the cancel listener chain above.
                cancel();
                break;
            case R.id.btn_open_red_packet:
                final String redPacketNo = message.getStringAttribute("red_envelope_no", "");
                final String redPacketDesc = message.getStringAttribute("description_text", "");
                openRedPacket(message.getMsgId(), redPacketNo, redPacketDesc, chatId);
                // The tracking event fires right after the request is started, whatever its
                // outcome.
                Tracker.getInstance().track("拆手气红包");
                break;
            case R.id.tv_see_everybody_lucky:
                // Ignored while an open request is in flight.
                if (!opening) {
                    openChat();
                }
                break;
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }
}
