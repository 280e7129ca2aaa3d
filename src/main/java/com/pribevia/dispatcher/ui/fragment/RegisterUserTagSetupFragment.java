/*
 * Lets a user pick one or more customer tags during registration and reports the chosen tag ids to
 * the parent fragment or host activity through OnTagsSelectedListener. onCreate starts loading the
 * tags from the data repository on an IO thread, and the result arrives on the main thread. The
 * loaded tags are copied into parallel name and id lists whose positions match, and the names feed
 * a TagFlowLayout through CustomerTagAdapter. Clicking a tag toggles its id in selectedTags, and
 * the next-step button refuses an empty selection. The back button either pops the back stack or
 * finishes the activity, depending on the argument given to newInstance.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.Tag;
import com.pribevia.dispatcher.ui.widget.TagAdapter;
import com.pribevia.dispatcher.ui.widget.TagFlowLayout;
import com.pribevia.dispatcher.ui.widget.TagView;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserTagSetupFragment extends BaseAppFragment {

    /**
     * Decides whether the back button pops the back stack or closes the whole activity.
     */
    private static final String ARG_CAN_GO_BACK = "ARG_CAN_GO_BACK";

    @Bind(R.id.btn_go_back)
    TextView mBtnGoBack;
    @Bind(R.id.view_user_tags)
    TagFlowLayout mViewUserTags;
    @Bind(R.id.btn_next_step)
    Button mBtnNextStep;

    private OnTagsSelectedListener listener;
    private TagAdapter<String> tagAdapter;

    private boolean canGoBack;

    ArrayList<String> selectedTags = new ArrayList<>();//选择后的Tag Ids顺序数组
    ArrayList<String> tagNames = new ArrayList<>();//读取后的Tag Names顺序数组
    ArrayList<String> tagIds = new ArrayList<>();//读取后的Tag Ids顺序数组

    /**
     * Holds every fetched tag. fillTagLists rebuilds tagNames and tagIds from this list so that
     * their positions stay in step.
     */
    private List<Tag> customerTags = new ArrayList<>();

    public RegisterUserTagSetupFragment() {
        // Required empty public constructor
    }

    public static RegisterUserTagSetupFragment newInstance(boolean canGoBack) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CAN_GO_BACK, canGoBack);
        RegisterUserTagSetupFragment fragment = new RegisterUserTagSetupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new adapter over tagNames each time it is called. A click position is used to index
     * tagIds, which works only because fillTagLists fills both lists together in the same order.
     */
    private void setupTagFlow() {
        tagAdapter = new CustomerTagAdapter(tagNames);
        mViewUserTags.setAdapter(tagAdapter);
        mViewUserTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagView viewGroup) {
                String tagId = tagIds.get(position);
                // Tags with an empty id are never recorded. A click adds the id, or removes it if it
                // was already chosen, so the list keeps click order.
                if (!TextUtils.isEmpty(tagId)) {
                    // Worked example: clicks on ids "7", then "3", then "7" leave selectedTags as
                    // ["3"].
                    if (selectedTags.contains(tagId)) {
                        selectedTags.remove(tagId);
                    } else {
                        selectedTags.add(tagId);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Turns each tag name into a centred TextView of fixed height with margins taken from
     * dimension resources. It reads the enclosing fragment's resources and activity, so it must be
     * created while the fragment is attached.
     */
    class CustomerTagAdapter extends TagAdapter<String> {

        private List<String> items;
        private int tagHeight;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        public CustomerTagAdapter(List<String> items) {
            super(items);
            this.items = items;
            // Left and right margins share one dimension, and top and bottom share another. The
            // values are read once here and reused for every tag view.
            tagHeight = getResources().getDimensionPixelOffset(R.dimen.tag_height_size);
            marginLeft = getResources().getDimensionPixelOffset(R.dimen.tag_margin_left_and_right_size);
            marginTop = getResources().getDimensionPixelOffset(R.dimen.tag_margin_top_and_bottom_size);
            marginRight = getResources().getDimensionPixelOffset(R.dimen.tag_margin_left_and_right_size);
            marginBottom = getResources().getDimensionPixelOffset(R.dimen.tag_margin_top_and_bottom_size);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            // getItem and getTag both return the name at that position from items. items is the
            // same list object that was passed in, so it is tagNames itself and shows any later
            // changes made to it.
            return getTag(position);
        }

        @Override
        public View getView(TagView parent, int position, String s) {
            return createTagView(s);
        }

        public String getTag(int position) {
            return items.get(position);
        }

        private TextView createTagView(String name) {
            // Inflated without a parent, so the layout parameters are set by hand on the next
            // lines.
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_business_tag, null, false);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText(name);
            return textView;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            listener = (OnTagsSelectedListener) parentFragment;
        } else {
            listener = (OnTagsSelectedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the argument is missing.
        canGoBack = getArguments().getBoolean(ARG_CAN_GO_BACK, false);
        // Started in onCreate so the request is already running before the view is inflated.
        fetchCustomTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_user_tag_setup, container, false);
        ButterKnife.bind(this, view);
        // Builds the flow only when names are already loaded, for example when the view is
        // recreated; otherwise the load result in onNext builds it.
        if (!tagNames.isEmpty()) {
            setupTagFlow();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.btn_go_back, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_back:
                // When canGoBack is true, the base helper pops the back stack; when it is false,
                // the hosting activity finishes.
                if (canGoBack) {
                    popBackStackIfNeeded();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btn_next_step:
                // selectedTags is initialised at its declaration, so in practice the size check
                // decides which branch runs.
                if (selectedTags != null && selectedTags.size() > 0) {
                    // Passes the live field rather than a copy, so later tag clicks still change
                    // the list the listener received.
                    listener.onTagsSelected(selectedTags);
                } else {
                    showSnackbarResource(mViewUserTags, R.string.toast_select_tag_is_null);
                }
                break;
        }
    }

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<String> selectedTags);
    }

    private void fetchCustomTags() {
        // The repository call runs on the IO scheduler, and every callback below runs on the
        // Android main thread.
        Subscription subscription = getDataRepository().getCustomerTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<Tag>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        // The progress indicator appears when the subscription starts. onNext and
                        // onError hide it, while onCompleted does nothing.
                        showProgressResource(R.string.msg_get_shopping_customer_tag, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "fetchCustomTags onError=%1$s", e.getMessage());
                        // The Snackbar is anchored to mViewUserTags, so it relies on the view
                        // being bound.
                        Snackbar.make(mViewUserTags, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<List<Tag>> response) {
                        hideProgress();
                        // A code of 0 is treated as success. Any other code shows the server's
                        // message and leaves all the lists unchanged.
                        if (response.code == 0) {
                            List<Tag> tags = response.data;
                            if (tags != null && tags.size() > 0) {
                                // Appends to any earlier results. A null or empty data list adds
                                // nothing, but the name and id lists and the flow are still
                                // rebuilt.
                                customerTags.addAll(tags);
                            }
                            fillTagLists(customerTags, tagNames, tagIds);
                            setupTagFlow();
                        } else {
                            showSnackbar(mViewUserTags, response.message);
                        }
                    }
                });
        addCancelableSubscription(new Subscription[]{subscription});
    }

    /**
     * Clears both lists first so they hold exactly one entry per tag in the same order. For
     * example, tags (A, id1) and (B, id2) give names [A, B] and ids [id1, id2], so position 1 maps
     * B to id2. The lists are cleared in place because the adapter holds the tagNames list object
     * itself.
     */
    private void fillTagLists(List<Tag> tags, ArrayList<String> tagNames, ArrayList<String> tagIds) {
        tagNames.clear();
        tagIds.clear();
        for (Tag tag : tags) {
            tagNames.add(tag.tag_name);//for display
            tagIds.add(tag.tag_id);//for user selected
        }
    }
}
