/*
 * Lets a user send a red packet to a chat group. Two sending fragments are shown as tabbed pages.
 * A fragment's field map goes to sendRedPacket, and a successful reply opens WeChat payment. When
 * the screen is created, or reached again for the same group, with a RED_PACKET_NO extra, the
 * packet's status is polled. Success opens the send action screen for that packet; failure shows a
 * toast, and both finish this screen. A new intent for a different group restarts the screen for
 * that group.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class SendRedPacketActivity extends BaseAccountActivity {
    /**
     * Built on the first query failure and reused, with its message replaced on each later
     * failure.
     */
    private android.support.v7.app.AlertDialog resultDialog;

    private List<BaseSendRedPacketFragment> fragments = new ArrayList<>();
    private String groupId;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Incremented once per status response in pollRedPacketPayResult's takeUntil predicate.
     */
    private int pollCount = 0;

    private void pollRedPacketFromIntent() {
        String redPacketNo = getIntent().getStringExtra("RED_PACKET_NO");
        // The extra is removed before polling, so a later call that sees the same intent does not
        // poll the same packet again.
        if (!TextUtils.isEmpty(redPacketNo)) {
            getIntent().removeExtra("RED_PACKET_NO");
            pollRedPacketPayResult(redPacketNo);
        }
    }

    private void showQueryFailure(final String sn, String message) {
        if (resultDialog == null) {
            resultDialog = (new android.support.v7.app.AlertDialog.Builder(this))
                    .setTitle(R.string.title_dialog_query_send_red_packet_result_failure)
                    .setMessage(message).setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SendRedPacketActivity.this.pollRedPacketPayResult(sn);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SendRedPacketActivity.this.finish();
                        }
                    })
                    .create();
        } else {
            resultDialog.setMessage(message);
        }
        resultDialog.show();
    }

    public String getGroupId() {
        return this.groupId;
    }

    protected void startWechatPay(RedPacketSend.WechatPayData paymentInfo) {
        showProgress("即将跳转到微信支付...");
        // pay() returning false means WeChat payment could not be started: the progress is
        // dismissed and an error snackbar is shown. On true the progress stays up.
        if (!WxSdkHelper.getInstance().pay(paymentInfo.appid, paymentInfo.partnerid, paymentInfo.prepayid,
                paymentInfo.noncestr, paymentInfo.timestamp, paymentInfo.packageX, paymentInfo.sign,
                "SEND_WX_PAY_4_RED_PACKET")) {
            dismissProgressDialog();
            showSnackbar(mToolbar, "发起微信支付失败！");
        }
    }

    /**
     * On code 0 the WeChat payment data from the reply goes straight to startWechatPay. Errors and
     * non-zero codes dismiss the progress and show a long snackbar.
     */
    public void sendRedPacket(Map<String, Object> map) {
        addUserCancelableSubscriptions(getDataRepository().sendRedPacket(groupId, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<RedPacketSend>>() {
                    public void onStart() {
                        showWaitingProgress();
                    }

                    public void onCompleted() {

                    }

                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.e(throwable, "sendRedPacket onError = %1$s", throwable.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                    }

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
        // After the base handling, this screen's group id is written into the intent under
        // TARGET_ID.
        intent.putExtra("TARGET_ID", this.groupId);
    }

    public void pollRedPacketPayResult(final String redPacketNo) {
        Timber.d("pollRedPacketPayResult redPacketNo = %1$s", redPacketNo);
        // The status is fetched once a second through repeatWhen. takeUntil stops on status 0 or
        // once pollCount passes 3: counts 1, 2 and 3 continue, and 4 stops. last() then emits only
        // the final response.
        addUserCancelableSubscriptions(getDataRepository().fetchRedPacketStatus(redPacketNo).subscribeOn(Schedulers.io()).repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
            public Observable<?> call(Observable<? extends Void> signalAndNotification) {
                return signalAndNotification.delay(1L, TimeUnit.SECONDS);
            }
        }).takeUntil(new Func1<Response2<RedPacketStatus>, Boolean>() {
            public Boolean call(Response2<RedPacketStatus> response) {
                ++pollCount;
                Timber.e("=============attempt %1d poll pay result status=%1d==============", pollCount, response.data.red_packet_status);
                return (response.data.red_packet_status == 0 || pollCount > 3) ? true : false;
            }
        }).last().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response2<RedPacketStatus>>() {
            public void onStart() {
                showProgress(R.string.polling_payment_result);
            }

            public void onCompleted() {

            }

            // Errors show the query-failure dialog, whose Retry polls the same packet number again
            // and whose Cancel closes the screen.
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                Timber.e(throwable, "pollRedPacketPayResult onError = %1$s", throwable.getLocalizedMessage());
                showQueryFailure(redPacketNo, AppUtils.getErrorMessage(getActivity(), throwable));
            }

            public void onNext(Response2<RedPacketStatus> response) {
                dismissProgressDialog();
                // Status 0 opens the action screen for this group and packet; any other final
                // status toasts a payment failure. The screen finishes in both cases.
                if (response.data.red_packet_status == 0) {
                    startActivity(ActivityIntents.sendRedPacketActionIntent(groupId, redPacketNo));
                } else {
                    Toast.makeText(getActivity(), R.string.pay_red_packet_failed, Toast.LENGTH_SHORT).show();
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
        setSupportActionBar(mToolbar);
        groupId = getIntent().getStringExtra("EM_GROUP_ID");
        // If the group is not found locally, the screen closes before the pager is set up.
        if (EMClient.getInstance().groupManager().getGroup(groupId) == null) {
            showShortToast((int) R.string.can_not_get_group_info);
            finish();
            return;
        }
        // Listeners are wired both ways: selecting a tab moves the pager, and swiping the pager
        // selects the tab.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        fragments.add(new SendLuckRedPacketFragment());
        fragments.add(new SendPasswordRedPacketFragment());
        // The limit of 3 exceeds the two pages, so both fragments stay alive off screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new RedPacketPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.setCurrentItem(0, false);
        // Handles a RED_PACKET_NO extra that is already present when the screen is created.
        pollRedPacketFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("++++++++++++++++++++++++onNewIntent++++++++++++++++++++++++");
        // Same group: pollRedPacketFromIntent checks getIntent() for a packet number. Different
        // group: a fresh instance is started for that group with the new intent's extras, with no
        // transition animation, and this one finishes.
        String newGroupId = intent.getStringExtra("EM_GROUP_ID");
        if (newGroupId.equals(groupId)) {
            pollRedPacketFromIntent();
            return;
        }
        overridePendingTransition(0, 0);
        startActivity(ActivityIntents.sendRedPacketIntent(newGroupId).putExtras(intent.getExtras()));
        finish();
    }

    /**
     * Pages come straight from fragments, so SendLuckRedPacketFragment is page 0 and
     * SendPasswordRedPacketFragment is page 1.
     */
    private class RedPacketPagerAdapter extends FragmentPagerAdapter {
        RedPacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
