package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.r;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.RedPacketSend;
import com.pribevia.dispatcher.data.api2.RedPacketStatus;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.fragment.BaseSendRedPacketFragment;
import com.pribevia.dispatcher.ui.fragment.SendLuckRedPacketFragment;
import com.pribevia.dispatcher.ui.fragment.SendPasswordRedPacketFragment;
import com.pribevia.dispatcher.util.AppUtils;

import d.e_2;
import d.k;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SendRedPacketActivity extends BaseAccountActivity {
    private android.support.v7.app.b_2 resultDialog;

    private List<BaseSendRedPacketFragment> fragments = new ArrayList<>();
    private String groupId;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    private int pollCount = 0;

    /**
     * The extra is removed before polling, so a later call on the same intent does not poll the
     * same red packet again.
     */
    private void pollRedPacketFromIntent() {
        String redPacketNo = getIntent().getStringExtra("RED_PACKET_NO");
        if (!TextUtils.isEmpty(redPacketNo)) {
            getIntent().removeExtra("RED_PACKET_NO");
            onNicknameConfirmed(redPacketNo);
        }
    }

    /**
     * The first failure builds the dialog, and later failures only replace its message. Retry
     * restarts polling and cancel closes the activity.
     */
    private void showQueryFailure(final String sn, String message) {
        if (resultDialog == null) {
            resultDialog = (new android.support.v7.app.b_2.a_2(this))
                    .a(R.string.title_dialog_query_send_red_packet_result_failure)
                    .b(message).a(R.string.retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SendRedPacketActivity.this.onNicknameConfirmed(sn);
                        }
                    })
                    .b(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SendRedPacketActivity.this.finish();
                        }
                    })
                    .b();
        } else {
            resultDialog.a(message);
        }
        resultDialog.show();
    }

    public String onHotClick() {
        return this.groupId;
    }

    protected void startWechatPay(RedPacketSend.WechatPayData paymentInfo) {
        // The progress stays up on success. It is dismissed here only when the payment call
        // returns false.
        showProgress("即将跳转到微信支付...");
        if (!WxSdkHelper.getInstance().pay(paymentInfo.appid, paymentInfo.partnerid, paymentInfo.prepayid,
                paymentInfo.noncestr, paymentInfo.timestamp, paymentInfo.packageX, paymentInfo.sign,
                "SEND_WX_PAY_4_RED_PACKET")) {
            dismissProgressDialog();
            showSnackbar(mToolbar, "发起微信支付失败！");
        }
    }

    public void sendRedPacket(Map<String, Object> map) {
        addUserCancelableSubscriptions(getDataRepository().a(groupId, map).b(d.g.a_2.c()).a(d.a.b.a_2.a())
                .b(new k<Response2<RedPacketSend>>() {
                    public void onStart() {
                        showWaitingProgress();
                    }

                    public void onCompleted() {

                    }

                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        e.a.a_2.b(throwable, "sendRedPacket onError = %1$s", throwable.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(throwable), Snackbar.LENGTH_LONG).show();
                    }

                    // On success the progress is not dismissed here; startWechatPay takes it over.
                    public void onNext(Response2<RedPacketSend> response) {
                        if (response.code == 0) {
                            startWechatPay(response.data.wechat_pay_data);
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // Runs after the base handling and puts this activity's group id into the intent as
        // TARGET_ID.
        intent.putExtra("TARGET_ID", this.groupId);
    }

    /**
     * Polls the pay result of a red packet by its number.
     */
    public void onNicknameConfirmed(final String redPacketNo) {
        e.a.a_2.a("pollRedPacketPayResult redPacketNo = %1$s", redPacketNo);
        addUserCancelableSubscriptions(getDataRepository().j(redPacketNo).b(d.g.a_2.c()).f(new d.c.d_2<e_2<? extends Void>, e_2<?>>() {
            public e_2<?> call(e_2<? extends Void> signalAndNotification) {
                return signalAndNotification.b(1L, TimeUnit.SECONDS);
            }
        }).g(new d.c.d_2<Response2<RedPacketStatus>, Boolean>() {
            public Boolean call(Response2<RedPacketStatus> response) {
                // pollCount is a field shared by all polls of this activity. The predicate returns
                // true on status 0, or once the count passes 3, which is the 4th response when
                // counting starts at 0.
                ++pollCount;
                e.a.a_2.b("=============attempt %1d poll pay result status=%1d==============", pollCount, response.data.red_packet_status);
                return (response.data.red_packet_status == 0 || pollCount > 3) ? true : false;
            }
        }).a(d.a.b.a_2.a()).b(new k<Response2<RedPacketStatus>>() {
            public void onStart() {
                showProgress(R.string.polling_payment_result);
            }

            public void onCompleted() {

            }

            public void onError(Throwable throwable) {
                dismissProgressDialog();
                e.a.a_2.b(throwable, "pollRedPacketPayResult onError = %1$s", throwable.getLocalizedMessage());
                showQueryFailure(redPacketNo, AppUtils.getErrorMessage(throwable));
            }

            public void onNext(Response2<RedPacketStatus> response) {
                dismissProgressDialog();
                // Status 0 opens the send-action screen, and any other status shows a failure
                // toast. Either way the activity finishes.
                if (response.data.red_packet_status == 0) {
                    startActivity(ActivityIntents.sendRedPacketActionIntent(groupId, redPacketNo));
                } else {
                    Toast.makeText(getActivityContext(), R.string.pay_red_packet_failed, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        a(mToolbar);
        groupId = getIntent().getStringExtra("EM_GROUP_ID");
        // The group must be known to the chat client's group manager. If it is not, the activity
        // finishes before the pager or any polling is set up.
        if (EMClient.getInstance().groupManager().getGroup(groupId) == null) {
            showShortToast((int) R.string.can_not_get_group_info);
            finish();
            return;
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // List order is page order: 0 is the lucky red packet and 1 is the password one. The
        // offscreen limit of 3 keeps both pages alive.
        fragments.add(new SendLuckRedPacketFragment());
        fragments.add(new SendPasswordRedPacketFragment());
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new RedPacketPagerAdapter(e()));
        mViewPager.a(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.a(0, false);
        // Runs last so that a red packet number passed in the launch intent is polled only after
        // the views exist.
        pollRedPacketFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        e.a.a_2.a("++++++++++++++++++++++++onNewIntent++++++++++++++++++++++++");
        String newGroupId = intent.getStringExtra("EM_GROUP_ID");
        if (newGroupId.equals(groupId)) {
            pollRedPacketFromIntent();
            return;
        }
        // A different group restarts this screen for that group with no transition, and all extras
        // are carried over.
        overridePendingTransition(0, 0);
        startActivity(ActivityIntents.sendRedPacketIntent(newGroupId).putExtras(intent.getExtras()));
        finish();
    }

    private class RedPacketPagerAdapter extends r {
        RedPacketPagerAdapter(n fm) {
            super(fm);
        }

        /**
         * Positions map straight onto the fragments list, so the tab count equals its size.
         */
        @Override
        public i a(int position) {
            return fragments.get(position);
        }

        @Override
        public int b() {
            return fragments.size();
        }
    }
}
