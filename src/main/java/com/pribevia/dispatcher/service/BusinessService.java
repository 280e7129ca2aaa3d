/*
 * Runs background sync jobs for the logged-in user. onStartCommand maps each intent action to a
 * ServiceCmd number and then to one private method, which starts an RxJava request on the io
 * scheduler and handles its result on the main thread. Each method checks a SyncTrigger flag, sets
 * it before the request and clears it in onNext or onError, so a repeat command that arrives while
 * that request is still running is dropped. Results go out as typed events on the shared RxBus,
 * not back to any caller. Each request is held in its own CompositeSubscription, and all of these
 * are gathered into one in onCreate, so onDestroy can cancel them together and reset the
 * SyncTrigger flags; a LoginLostEvent stops the service and takes that path.
 */
package com.pribevia.dispatcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.BackgroundQueue;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.PageSyncInfo;
import com.pribevia.dispatcher.data.api2.SyncInfo;
import com.pribevia.dispatcher.data.model.AppVersion;
import com.pribevia.dispatcher.data.model.ChatAccount;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.CodeTextEvent;
import com.pribevia.dispatcher.event.DoneEvent;
import com.pribevia.dispatcher.event.FlagDataEvent;
import com.pribevia.dispatcher.event.FlagTextEvent;
import com.pribevia.dispatcher.event.GroupListEvent;
import com.pribevia.dispatcher.event.LoadingEvent;
import com.pribevia.dispatcher.event.LoginLostEvent;
import com.pribevia.dispatcher.event.ModeEvent;
import com.pribevia.dispatcher.event.ConnectedEvent;
import com.pribevia.dispatcher.event.ReadyEvent;
import com.pribevia.dispatcher.event.SuccessEvent;
import com.pribevia.dispatcher.event.ToggleEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Started once per job with an explicit action string. It stops itself only on LoginLostEvent, not
 * when a job ends.
 */
public class BusinessService extends Service {
    /**
     * The shared bus from RxBus.getInstance(), set in onCreate. Every job reports its outcome here
     * as a typed event, and the LoginLostEvent listener is subscribed on it too.
     */
    private RxBus eventBus;
    /**
     * The singleton repository, set in onCreate. Every job except fetchJoinedGroups gets its
     * Observable from it.
     */
    private DataRepository dataManager;
    /**
     * One CompositeSubscription per job. Each run of that job adds its Subscription here, so the
     * set grows with every run until onDestroy unsubscribes it through subscriptions.
     */
    private CompositeSubscription followingBusinessmanSubscription;
    private CompositeSubscription customersSubscription;
    private CompositeSubscription goodsSubscription;
    private CompositeSubscription joinedGroupsSubscription;
    private CompositeSubscription appVersionSubscription;
    private CompositeSubscription templateGoodsSubscription;
    private CompositeSubscription registrationIdSubscription;
    private CompositeSubscription emAccountSubscription;
    private CompositeSubscription joinedGroupDetailsSubscription;
    private CompositeSubscription goodCategoriesSubscription;
    private CompositeSubscription templateGoodCategoriesSubscription;
    private CompositeSubscription subscribeOfficialAccountsSubscription;
    private CompositeSubscription defaultOfficialAccountSubscription;
    /**
     * Parent of all the per-job composites plus the LoginLostEvent listener. Unsubscribing it in
     * onDestroy cancels every in-flight request and the listener at once.
     */
    private CompositeSubscription subscriptions;
    /**
     * Command numbers used only inside onStartCommand to route an action string to a job. Their
     * values matter only in being distinct and listed in ServiceCmd.
     */
    private static final int CMD_FETCH_FOLLOWING_BUSINESSMAN = 0;
    private static final int CMD_FETCH_APP_VERSION_INFO = 1;
    private static final int CMD_SUBSCRIBE_DEFAULT_OFFICIAL_ACCOUNT = 2;
    private static final int CMD_FETCH_SUBSCRIBE_OFFICIAL_ACCOUNTS = 3;
    private static final int
            CMD_UPLOAD_REGISTRATION_ID = 4;
    private static final int CMD_FETCH_EM_ACCOUNT = 5;
    private static final int CMD_FETCH_EM_JOINED_GROUPS = 6;
    private static final int CMD_FETCH_CUSTOMERS = 7;
    private static final int CMD_FETCH_JOINED_GROUP_DETAILS = 8;
    private static final int CMD_FETCH_GOODS = 9;
    private static final int CMD_FETCH_TEMPLATE_GOODS = 10;
    private static final int CMD_FETCH_GOOD_CATEGORIES = 11;
    private static final int CMD_FETCH_TEMPLATE_GOOD_CATEGORIES = 12;

    /**
     * A lint-only type for commandId. With SOURCE retention it is dropped at compile time and
     * checks nothing at runtime.
     */
    @IntDef({
            CMD_FETCH_FOLLOWING_BUSINESSMAN,
            CMD_FETCH_APP_VERSION_INFO,
            CMD_SUBSCRIBE_DEFAULT_OFFICIAL_ACCOUNT,
            CMD_FETCH_SUBSCRIBE_OFFICIAL_ACCOUNTS,
            CMD_UPLOAD_REGISTRATION_ID,
            CMD_FETCH_EM_ACCOUNT,
            CMD_FETCH_EM_JOINED_GROUPS,
            CMD_FETCH_CUSTOMERS,
            CMD_FETCH_JOINED_GROUP_DETAILS,
            CMD_FETCH_GOODS,
            CMD_FETCH_TEMPLATE_GOODS,
            CMD_FETCH_GOOD_CATEGORIES,
            CMD_FETCH_TEMPLATE_GOOD_CATEGORIES
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceCmd {
    }

    /**
     * Runs dataManager.syncSnapshot() and posts its code and text as a CodeTextEvent.
     * SyncTrigger's customers-fetched flag is the in-flight guard and stays true from the start of
     * the request until onNext or onError.
     */
    private void fetchFollowingBusinessman() {
        if (!SyncTrigger.isCustomersFetched()) {
            SyncTrigger.setCustomersFetched(true);
            Subscriber<Response2<Boolean>> subscriber = new Subscriber<Response2<Boolean>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the flag first lets the command be sent again after a failure. The
                    // event carries code -1 and a readable message from AppUtils.getErrorMessage.
                    SyncTrigger.setCustomersFetched(false);
                    Timber.e(e, "FetchFollowingBusinessman");
                    eventBus.post(new CodeTextEvent(-1, AppUtils.getErrorMessage(BusinessService.this, e)));
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    // Any server code counts as a finished run: the flag is cleared whatever the
                    // code, and listeners get response.code with its description.
                    SyncTrigger.setCustomersFetched(false);
                    eventBus.post(new CodeTextEvent(response.code, response.describe()));
                }
            };
            // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread)
            // puts every callback, and so every flag change and bus post, on the same thread that
            // runs onStartCommand.
            followingBusinessmanSubscription.add(dataManager.syncSnapshot()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber)
            );
        }
    }

    /**
     * Sends the given registration id through dataManager; the id is null when the intent lacks
     * the extra. SyncTrigger's goods-fetched flag is the in-flight guard, and nothing is posted on
     * the bus.
     */
    private void uploadRegistrationId(String registrationId) {
        if (!SyncTrigger.isGoodsFetched()) {
            SyncTrigger.setGoodsFetched(true);
            Timber.d("uploadRegistrationId registrationId=%1$s", registrationId);
            registrationIdSubscription.add(dataManager.uploadRegistrationId(registrationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Boolean>>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error only logs and clears the flag; no event is posted and the
                            // id stays unmarked.
                            Timber.e(e, "uploadRegistrationId onError %1$s", e.getMessage());
                            SyncTrigger.setGoodsFetched(false);
                        }

                        @Override
                        public void onNext(Response2<Boolean> result) {
                            Timber.i("uploadRegistrationId  onNext result=%1$s", result.data);
                            SyncTrigger.setGoodsFetched(false);
                            // Only code 0 marks the id as uploaded. Any other code just clears the
                            // in-flight flag and leaves it unmarked.
                            if (result.code == 0) {
                                SyncTrigger.markRegistrationIdUploaded();
                            }
                        }
                    }));
        }
    }

    /**
     * Hands one batch of ids to BusinessIntentService. Null or empty lists are dropped, which also
     * discards the empty trailing batch from loadCustomerIdsForStart when the id count is a
     * multiple of 50.
     */
    private void dispatchFetchCustomerShoppingTags(ArrayList<Long> customerIds) {
        if (customerIds != null && customerIds.size() > 0) {
            Timber.d("dispatchFetchCustomerShoppingTagsTask ids size = %1$d", customerIds.size());
            BusinessIntentService.startFetchCustomerShoppingTags(customerIds);
        }
    }

    /**
     * Asks the repository for the latest version on a fixed channel name and posts a
     * FlagTextEvent. SyncTrigger's fetched-once flag is the in-flight guard and is cleared again
     * in both callbacks.
     */
    private void fetchAppVersionInfo() {
        if (!SyncTrigger.isFetchedOnce()) {
            SyncTrigger.setFetchedOnce(true);
            appVersionSubscription.add(dataManager.fetchAppVersionInfo("market_yingyongbao")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<AppVersion>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            SyncTrigger.setFetchedOnce(false);
                            Timber.e(e, "fetchAppVersionInfo onError = %1$s", e.getLocalizedMessage());
                            // A network or parse failure posts false with a readable message
                            // instead of a server description.
                            eventBus.post(new FlagTextEvent(false, AppUtils.getErrorMessage(BusinessService.this, e)));
                        }

                        @Override
                        public void onNext(Response2<AppVersion> response) {
                            SyncTrigger.setFetchedOnce(false);
                            // isSuccess reflects only the server code. With code 0 and no newer
                            // build it is true and the text is empty.
                            boolean isSuccess = response.code == 0;
                            // describe starts empty. It gets the new version name when the update
                            // dialog is shown, or the server's description when the code is not 0.
                            String describe = "";
                            if (response.code == 0) {
                                AppVersion newAppVersion = response.data;
                                // Only prompt when the server offers a newer build than this one
                                if (newAppVersion.getVersionCode() > 73) {
                                    describe += newAppVersion.getVersionName();
                                    // A Service context has no task of its own, so starting an
                                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                                    startActivity(ActivityIntents.appUpdateDialogIntent(getApplicationContext(),
                                            newAppVersion).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            } else {
                                describe += response.describe();
                            }
                            eventBus.post(new FlagTextEvent(isSuccess, describe));
                        }
                    })
            );
        }
    }

    /**
     * Asks the repository to subscribe the default official account and posts no event. It runs
     * only while SyncTrigger.isEmLoggedIn() returns false, sets the em-account-registered flag for
     * the length of the request and clears it in both callbacks.
     */
    private void subscribeDefaultOfficialAccount() {
        if (!SyncTrigger.isEmLoggedIn()) {
            SyncTrigger.setEmAccountRegistered(true);
            defaultOfficialAccountSubscription.add(dataManager.subscribeDefaultOfficialAccount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Boolean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            SyncTrigger.setEmAccountRegistered(false);
                            Timber.e(e, "subscribeDefaultOfficialAccount onError %1$s", e.getMessage());

                        }

                        @Override
                        public void onNext(Response2<Boolean> response) {
                            SyncTrigger.setEmAccountRegistered(false);
                        }
                    }));
        }
    }

    /**
     * Fetches the subscribed official accounts and posts a ConnectedEvent, false on error.
     * SyncTrigger's joined-group-details flag is the in-flight guard.
     */
    private void fetchSubscribeOfficialAccounts() {
        if (!SyncTrigger.isJoinedGroupDetailsFetched()) {
            SyncTrigger.setJoinedGroupDetailsFetched(true);
            Subscriber<Response2<Boolean>> subscriber = new Subscriber<Response2<Boolean>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    SyncTrigger.setJoinedGroupDetailsFetched(false);
                    eventBus.post(new ConnectedEvent(false));
                    Timber.e(e, "fetchSubscribeOfficialAccounts onError %1$s", e.getMessage());
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    SyncTrigger.setJoinedGroupDetailsFetched(false);
                    // The code is not checked here; the event carries response.data as given.
                    eventBus.post(new ConnectedEvent(response.data));
                }
            };
            subscribeOfficialAccountsSubscription.add(dataManager.fetchSubscribeOfficialAccounts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber));
        }
    }

    /**
     * Calls fetchGoodCategories with 1 and posts a ReadyEvent. Unlike the other jobs, it raises
     * its flag in onStart, which RxJava calls inside subscribe() before the request starts, so the
     * guard is still up before any callback can clear it.
     */
    private void fetchTemplateGoodCategories() {
        if (!SyncTrigger.isTemplateGoodCategoriesFetched()) {
            Subscriber<Response2<Boolean>> subscriber = new Subscriber<Response2<Boolean>>() {
                @Override
                public void onStart() {
                    SyncTrigger.setTemplateGoodCategoriesFetched(true);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "fetchTemplateGoodCategories onError %1$s", e.getMessage());
                    SyncTrigger.setTemplateGoodCategoriesFetched(false);
                    eventBus.post(new ReadyEvent(false));
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    SyncTrigger.setTemplateGoodCategoriesFetched(false);
                    eventBus.post(new ReadyEvent(response.data));
                }
            };
            // The same repository method is called with 1 here and with 0 in fetchGoodCategories.
            // The two results go to different events, ReadyEvent here and SuccessEvent there.
            templateGoodCategoriesSubscription.add(dataManager.fetchGoodCategories(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber));
        }
    }

    /**
     * Calls fetchGoodCategories(0) and posts a SuccessEvent with response.data, false on error.
     * SyncTrigger's joined-groups flag is the in-flight guard.
     */
    private void fetchGoodCategories() {
        if (!SyncTrigger.isJoinedGroupsFetched()) {
            SyncTrigger.setJoinedGroupsFetched(true);
            Subscriber<Response2<Boolean>> subscriber = new Subscriber<Response2<Boolean>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    SyncTrigger.setJoinedGroupsFetched(false);
                    Timber.e(e, "fetchGoodCategories onError %1$s", e.getMessage());
                    eventBus.post(new SuccessEvent(false));
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    SyncTrigger.setJoinedGroupsFetched(false);
                    eventBus.post(new SuccessEvent(response.data));
                }
            };
            goodCategoriesSubscription.add(dataManager.fetchGoodCategories(0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber));
        }
    }

    /**
     * Fetches group details for the current login uid from AppPreferences and posts a
     * LoadingEvent. SyncTrigger's default-official-account-subscribed flag is the in-flight guard.
     */
    private void fetchJoinedGroupDetails() {
        if (!SyncTrigger.isDefaultOfficialAccountSubscribed()) {
            SyncTrigger.setDefaultOfficialAccountSubscribed(true);
            Timber.d("fetchJoinedGroupDetails");
            // The uid is read each time the command runs, so a change of login between commands is
            // picked up on the next run.
            joinedGroupDetailsSubscription.add(dataManager.fetchJoinedGroupDetails(AppPreferences.getInstance().getCurrentLoginUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Boolean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "fetchJoinedGroupDetails onError %1$s", e.getMessage());
                            SyncTrigger.setDefaultOfficialAccountSubscribed(false);
                            eventBus.post(new LoadingEvent(false));
                        }

                        @Override
                        public void onNext(Response2<Boolean> response) {
                            SyncTrigger.setDefaultOfficialAccountSubscribed(false);
                            eventBus.post(new LoadingEvent(response.data));
                        }
                    }));
        }
    }

    /**
     * Fetches the chat account and, on code 0, logs into EMClientHelper with its user id and
     * password before posting a FlagDataEvent. SyncTrigger's em-account-fetched flag is the
     * in-flight guard.
     */
    private void fetchEmAccount() {
        if (!SyncTrigger.isEmAccountFetched()) {
            SyncTrigger.setEmAccountFetched(true);
            Subscriber<Response2<ChatAccount>> subscriber = new Subscriber<Response2<ChatAccount>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    SyncTrigger.setEmAccountFetched(false);
                    Timber.e(e, "fetchEMAccount onError %1$s", e.getMessage());
                    // An error posts false with no account.
                    eventBus.post(new FlagDataEvent(false, null));
                }

                @Override
                public void onNext(Response2<ChatAccount> response) {
                    Timber.i("fetchEMAccount onNext error=%1$d", response.code);
                    SyncTrigger.setEmAccountFetched(false);
                    // Only code 0 reads response.data as an account and starts the chat login. The
                    // event is posted after the login call and carries response.data for any code.
                    if (response.code == 0) {
                        ChatAccount chatAccount = response.data;
                        EMClientHelper.getInstance().login(chatAccount.getUserId(), chatAccount.getPassword());
                    }
                    eventBus.post(new FlagDataEvent(response.code == 0, response.data));
                }
            };
            emAccountSubscription.add(dataManager.fetchEmAccount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber));
        }
    }

    /**
     * Fetches template goods and posts a DoneEvent that is true only for code 0. SyncTrigger's
     * app-version-fetched flag is the in-flight guard.
     */
    private void fetchTemplateGoods() {
        if (!SyncTrigger.isAppVersionFetched()) {
            SyncTrigger.setAppVersionFetched(true);

            Subscriber<Response2<Boolean>> subscriber = new Subscriber<Response2<Boolean>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "fetchTemplateGoods onError %1$s", e.getMessage());
                    SyncTrigger.setAppVersionFetched(false);
                    eventBus.post(new DoneEvent(false));
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    SyncTrigger.setAppVersionFetched(false);
                    eventBus.post(new DoneEvent(response.code == 0));
                }
            };
            templateGoodsSubscription.add(dataManager.fetchTemplateGoods()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber));
        }
    }

    /**
     * Fetches goods from the stored good version, page by page. Each page with code 0 posts a
     * ModeEvent with is_full, and a page with is_full 0 starts the next request. SyncTrigger's
     * official-accounts flag is the in-flight guard.
     */
    private void fetchGoods() {
        if (!SyncTrigger.isOfficialAccountsFetched()) {
            SyncTrigger.setOfficialAccountsFetched(true);

            // The version is read from the current user's prefs on every call, so each follow-up
            // page request reads it again rather than reusing the first value.
            goodsSubscription.add(dataManager.fetchGoods(AppPreferences.getInstance().getCurrentUserPrefs().getGoodVersion())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<PageSyncInfo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "fetchGoods onError %1$s", e.getMessage());
                            SyncTrigger.setOfficialAccountsFetched(false);
                            eventBus.post(new ModeEvent(false));
                        }

                        @Override
                        public void onNext(Response2<PageSyncInfo> response) {
                            // The flag must be cleared before the recursive call below, or the
                            // guard at the top would block the next page.
                            SyncTrigger.setOfficialAccountsFetched(false);
                            if (response.code == 0) {
                                PageSyncInfo pageSyncInfo = response.data;
                                // Keep fetching until the server reports a full sync
                                if (pageSyncInfo.is_full == 0) {
                                    // The next request is subscribed before this page's ModeEvent
                                    // is posted. A non-zero code or an error ends the chain with
                                    // ModeEvent(false).
                                    fetchGoods();
                                }
                                eventBus.post(new ModeEvent(true, pageSyncInfo.is_full));
                            } else {
                                eventBus.post(new ModeEvent(false));
                            }
                        }
                    })
            );
        }
    }

    /**
     * Fetches customers from the local customer version in the current user's prefs and repeats
     * until SyncInfo.isFetchComplete(). It then queues the shopping-tag dispatch and posts one
     * ToggleEvent. SyncTrigger's following-businessmen flag is the in-flight guard.
     */
    private void fetchCustomers() {
        if (!SyncTrigger.isFollowingBusinessmenFetched()) {
            SyncTrigger.setFollowingBusinessmenFetched(true);
            customersSubscription.add(dataManager.fetchCustomers(AppPreferences.getInstance().getCurrentUserPrefs().getLocalCustomerVersion())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<SyncInfo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            SyncTrigger.setFollowingBusinessmenFetched(false);
                            Timber.e(e, "fetchCustomers onError %1$s", e.getMessage());
                            eventBus.post(new ToggleEvent(false));
                        }

                        @Override
                        public void onNext(Response2<SyncInfo> response) {
                            // Cleared first so the follow-up call below can pass the guard.
                            SyncTrigger.setFollowingBusinessmenFetched(false);
                            if (response.code == 0) {
                                SyncInfo syncInfo = response.data;
                                if (syncInfo.isFetchComplete()) {
                                    loadCustomerIdsForStart();
                                } else {
                                    fetchCustomers();
                                    // Returning here skips the ToggleEvent, so listeners get one
                                    // event per run: true after the last page, false on a non-zero
                                    // code or an error.
                                    return;
                                }
                            }
                            eventBus.post(new ToggleEvent(response.code == 0));
                        }
                    }));
        }
    }

    /**
     * On BackgroundQueue, reads every Customer in the current user's Realm whose fetchTag is
     * false, copies their ids, closes the Realm, then dispatches the ids in batches. For 120 ids
     * the batches are 50, 50 and 20; for 100 ids the trailing empty batch is dropped by
     * dispatchFetchCustomerShoppingTags.
     */
    private void loadCustomerIdsForStart() {
        BackgroundQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Realm realm = RealmFactory.getCurrentUserRealm();
                    RealmResults<Customer> customers = realm.where(Customer.class)
                            .equalTo("fetchTag", false)
                            .findAll();
                    // The ids are copied into a plain list because RealmResults stay tied to the
                    // Realm instance that is closed below.
                    ArrayList<Long> customerIds = new ArrayList<>(customers.size());
                    for (Customer customer : customers) {
                        customerIds.add(customer.getCustId());
                    }
                    // Closing here, before any dispatch, keeps the Realm open only for the query
                    // and the copy.
                    realm.close();
                    // Hand the ids over in batches of 50
                    Iterator<Long> idIterator = customerIds.iterator();
                    ArrayList<Long> ids = new ArrayList<>();
                    while (idIterator.hasNext()) {
                        ids.add(idIterator.next());
                        // remove() drains customerIds as the batches fill, so the full list and
                        // the batches are not both held at full length.
                        idIterator.remove();
                        if (ids.size() == 50) {
                            dispatchFetchCustomerShoppingTags(ids);
                            // A new list is made for each batch, so a list already handed over is
                            // never changed afterward.
                            ids = new ArrayList<>();
                        }
                    }
                    dispatchFetchCustomerShoppingTags(ids);
                } catch (Exception e) {
                    // A failure here is only logged; no event on the bus reports it.
                    Timber.e(e, "loadCustomerIds4StartTask error = %1$s", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Gets the joined group list from EMClientHelper rather than the repository and posts a
     * GroupListEvent with the groups, false on error. SyncTrigger's good-categories flag is the
     * in-flight guard.
     */
    private void fetchJoinedGroups() {
        if (!SyncTrigger.isGoodCategoriesFetched()) {
            SyncTrigger.setGoodCategoriesFetched(true);
            joinedGroupsSubscription.add(EMClientHelper.getInstance().fetchJoinedGroups()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<EMGroup>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "fetchJoinedGroups onError=%1$s", e.getMessage());
                            SyncTrigger.setGoodCategoriesFetched(false);
                            eventBus.post(new GroupListEvent(false));
                        }

                        @Override
                        public void onNext(List<EMGroup> emGroups) {
                            Timber.i("fetchJoinedGroups onNext GroupSize=%1$d", emGroups.size());
                            SyncTrigger.setGoodCategoriesFetched(false);
                            eventBus.post(new GroupListEvent(true, emGroups));
                        }
                    }));
        }
    }

    /**
     * The single binder instance returned for every bind.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Has no methods, so a bound client gets no handle on the service beyond the connection
     * itself.
     */
    private class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Every composite is created here, before any command arrives, because onStartCommand runs
        // only after onCreate and each job adds to its own composite.
        super.onCreate();
        Timber.d("++++++++++++++++++++++++onCreate++++++++++++++++++++++++");
        this.eventBus = RxBus.getInstance();
        this.dataManager = DataRepository.getInstance();
        this.followingBusinessmanSubscription = new CompositeSubscription();
        this.customersSubscription = new CompositeSubscription();
        this.goodsSubscription = new CompositeSubscription();
        this.joinedGroupsSubscription = new CompositeSubscription();
        this.appVersionSubscription = new CompositeSubscription();
        this.templateGoodsSubscription = new CompositeSubscription();
        this.registrationIdSubscription = new CompositeSubscription();
        this.emAccountSubscription = new CompositeSubscription();
        this.joinedGroupDetailsSubscription = new CompositeSubscription();
        this.goodCategoriesSubscription = new CompositeSubscription();
        this.templateGoodCategoriesSubscription = new CompositeSubscription();
        this.subscribeOfficialAccountsSubscription = new CompositeSubscription();
        this.defaultOfficialAccountSubscription = new CompositeSubscription();
        // The per-job composites are nested in subscriptions so one unsubscribe in onDestroy
        // reaches them all. After that, a CompositeSubscription also unsubscribes anything added
        // to it later.
        this.subscriptions = new CompositeSubscription(followingBusinessmanSubscription,
                customersSubscription,
                goodsSubscription,
                joinedGroupsSubscription,
                appVersionSubscription,
                templateGoodsSubscription,
                registrationIdSubscription,
                emAccountSubscription,
                joinedGroupDetailsSubscription,
                goodCategoriesSubscription,
                templateGoodCategoriesSubscription,
                subscribeOfficialAccountsSubscription,
                defaultOfficialAccountSubscription);
        // On LoginLostEvent the service stops itself, which leads to onDestroy and cancels every
        // running job.
        subscriptions.add(this.eventBus.subscribe(LoginLostEvent.class, new Action1<LoginLostEvent>() {
            @Override
            public void call(LoginLostEvent loginStateInvalidEvent) {
                Timber.d("LoginStateInvalidEvent");
                stopSelf();
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("++++++++++++++++++++++++onDestroy++++++++++++++++++++++++");
        // Unsubscribing cancels in-flight requests, so their onNext and onError never run to clear
        // their flags.
        this.subscriptions.unsubscribe();
        // The flags are therefore reset here; otherwise each cancelled job would stay blocked by
        // its guard when the service is started again.
        SyncTrigger.resetFetchStates();
    }

    /**
     * Ignores null intents, empty actions, and any command while AppPreferences reports no login.
     * Otherwise it maps the action to a ServiceCmd and runs that job; each job only starts a
     * request, so the main thread is not held.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && AppPreferences.getInstance().isLoggedIn()) {
                Timber.d("onStartCommand----->Action=%1$s", action);
                // -1 matches no case in the second switch, so an unknown action does nothing.
                @ServiceCmd
                int commandId = -1;
                switch (action) {
                    case "com.pribevia.dispatcher.ACTION_FETCH_FOLLOWING_BUSINESSMAN":
                        commandId = CMD_FETCH_FOLLOWING_BUSINESSMAN;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_CUSTOMERS":
                        commandId = CMD_FETCH_CUSTOMERS;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_GOODS":
                        commandId = CMD_FETCH_GOODS;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_EM_JOINED_GROUPS":
                        commandId = CMD_FETCH_EM_JOINED_GROUPS;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_APP_VERSION_INFO":
                        commandId = CMD_FETCH_APP_VERSION_INFO;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_TEMPLATE_GOODS":
                        commandId = CMD_FETCH_TEMPLATE_GOODS;
                        break;
                    case "com.pribevia.dispatcher.ACTION_SUBSCRIBE_DEFAULT_OFFICIAL_ACCOUNT":
                        commandId = CMD_SUBSCRIBE_DEFAULT_OFFICIAL_ACCOUNT;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_SUBSCRIBE_OFFICIAL_ACCOUNTS":
                        commandId = CMD_FETCH_SUBSCRIBE_OFFICIAL_ACCOUNTS;
                        break;
                    case "com.pribevia.dispatcher.ACTION_UPLOAD_REGISTRATION_ID":
                        commandId = CMD_UPLOAD_REGISTRATION_ID;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_EM_ACCOUNT":
                        commandId = CMD_FETCH_EM_ACCOUNT;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_JOINED_GROUP_DETAILS":
                        commandId = CMD_FETCH_JOINED_GROUP_DETAILS;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_GOOD_CATEGORIES":
                        commandId = CMD_FETCH_GOOD_CATEGORIES;
                        break;
                    case "com.pribevia.dispatcher.ACTION_FETCH_TEMPLATE_GOOD_CATEGORIES":
                        commandId = CMD_FETCH_TEMPLATE_GOOD_CATEGORIES;
                        break;
                    default:
                        break;
                }
                switch (commandId) {
                    case CMD_FETCH_FOLLOWING_BUSINESSMAN:
                        fetchFollowingBusinessman();
                        break;
                    case CMD_FETCH_CUSTOMERS:
                        fetchCustomers();
                        break;
                    case CMD_FETCH_GOODS:
                        fetchGoods();
                        break;
                    case CMD_FETCH_EM_JOINED_GROUPS:
                        fetchJoinedGroups();
                        break;
                    case CMD_FETCH_GOOD_CATEGORIES:
                        fetchGoodCategories();
                        break;
                    case CMD_FETCH_TEMPLATE_GOOD_CATEGORIES:
                        fetchTemplateGoodCategories();
                        break;
                    case CMD_FETCH_APP_VERSION_INFO:
                        fetchAppVersionInfo();
                        break;
                    case CMD_FETCH_TEMPLATE_GOODS:
                        fetchTemplateGoods();
                        break;
                    case CMD_SUBSCRIBE_DEFAULT_OFFICIAL_ACCOUNT:
                        subscribeDefaultOfficialAccount();
                        break;
                    case CMD_FETCH_SUBSCRIBE_OFFICIAL_ACCOUNTS:
                        fetchSubscribeOfficialAccounts();
                        break;
                    case CMD_UPLOAD_REGISTRATION_ID:
                        // getStringExtra returns null when the extra is missing, and that null is
                        // passed on as is.
                        String registrationId = intent.getStringExtra("REGISTRATION_ID");
                        uploadRegistrationId(registrationId);
                        break;
                    case CMD_FETCH_EM_ACCOUNT:
                        fetchEmAccount();
                        break;
                    case CMD_FETCH_JOINED_GROUP_DETAILS:
                        fetchJoinedGroupDetails();
                    default:
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
