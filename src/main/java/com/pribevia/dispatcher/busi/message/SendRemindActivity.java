/*
 * Shows the screen for sending a bulk arrival notice. The send button opens a confirmation dialog,
 * and only its confirm button calls sendMessageForOrderList(). The cancel button only closes the
 * dialog.
 */
package com.pribevia.dispatcher.busi.message;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.DialogUtils;

/**
 * 群发到货通知
 */
public class SendRemindActivity extends BaseActivity2 {
    @Override
    protected int getContentLayoutResId() {
        return R.layout.send_remind_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("发送到货提醒");
        setBackButtonVisibility(true);
        TextView sendTips = (TextView) findViewById(R.id.send_remind_tips);
        Button sendBtn = (Button) findViewById(R.id.send_remind_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built from the clicked view's context. The empty string fills the
                // slot between the question text and the button labels. The confirm listener is
                // passed first and the cancel listener second, followed by -1 and true.
                Dialog sendRemind = DialogUtils.createConfirmDialog(view
                        .getContext(), "您是否确定群发已到货通知？", "", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed before the send starts, so it is already
                                // closed when the send call runs.
                                dialog.dismiss();
                                sendMessageForOrderList();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1, true);
                sendRemind.show();
            }
        });
    }
}
