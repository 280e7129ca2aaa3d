/*
 * Shows a group's profile (name, owner, description, head photo) from a GroupInfo passed as a
 * serializable intent extra under GROUP_DATA. Right after filling the views, onCreate starts a
 * MemberCheckTask. The join area's visibility is set only by onReceiveMemeber, which is subscribed
 * to MemberEvent and copies the visibility value from the event. Tapping "join" shows a loading
 * dialog and starts a JoinGroupTask that is given that dialog.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bus.event.Subscribe;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.event.MemberEvent;
import com.pribevia.dispatcher.net.model.entity.GroupInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.LoadingDialog;

public class GroupIntroduceActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.group_head_photo)
    LifeqImageView mGroupHeadPhotoView;

    @ViewInject(id = R.id.group_name)
    TextView mGroupNameView;

    @ViewInject(id = R.id.owner_name)
    TextView mGroupOwnerNameView;

    @ViewInject(id = R.id.group_description)
    TextView mGroupDescriptionView;

    @ViewInject(id = R.id.join_group_layout)
    View mJoinGroupLayoutView;


    @ViewInject(click = "onClick", id = R.id.join_group)
    TextView mJoinGroupView;

    public static final String GROUP_DATA = "group_data";

    GroupInfo mHxGroup;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_group_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("商会资料");
        setBackButtonVisibility(true);
        // The extra must be present; every following line dereferences mHxGroup without a null
        // check.
        mHxGroup = (GroupInfo) getIntent().getSerializableExtra(GROUP_DATA);
        mGroupNameView.setText(mHxGroup.getName());
        mGroupDescriptionView.setText(mHxGroup.getDescription());
        mGroupOwnerNameView.setText(mHxGroup.getOwnerName());
        mGroupHeadPhotoView.loadImageWithCallback(mHxGroup.getHeadPhoto(),ImageSize.SourceImage,null,null);

        // Until a MemberEvent arrives, the join layout keeps the visibility set in the layout
        // file.
        isMemeber();
    }

    private void isMemeber() {
        MemberCheckTask task = new MemberCheckTask(this);
        task.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.join_group:
                // The dialog is handed to the task; nothing in this class dismisses it.
                LoadingDialog loadingDialog = showLoadingDialog("正在申请加入...");
                JoinGroupTask joinGroupTask = new JoinGroupTask(this,loadingDialog);
                joinGroupTask.start();
                break;
        }
    }

    @Subscribe
    public void onReceiveMemeber(MemberEvent event){
        mJoinGroupLayoutView.setVisibility(event.getVisibility());
    }
}
