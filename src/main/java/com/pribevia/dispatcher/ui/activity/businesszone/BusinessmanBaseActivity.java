/*
 * Gives merchant screens two shared helpers. The first prunes and updates the recent-merchant
 * records in the user Realm in one transaction. The second hands a chosen merchant back to the
 * calling screen and closes.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Intent;

import com.pribevia.dispatcher.data.model.Contact2;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;

import timber.log.Timber;
public abstract class BusinessmanBaseActivity extends BaseAccountActivity {

    /**
     * 删除按 7 天前的联系时间查询到的常用商家记录，然后保存当前商家
     */
    public void saveRecentBusinessman(final Contact2 business) {
        // The delete runs before the insert in the same transaction, so the merchant being saved
        // stays even if its own lastContactTime is older than the cutoff. For example, a call at
        // noon removes every Contact2 last contacted before noon seven days earlier.
        getUserRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -7);
                RealmResults contacts = realm.where(Contact2.class).lessThan("lastContactTime", calendar.getTimeInMillis()).findAll();
                Timber.d("========> remove frequent businessman count = %1$d", contacts.size());
                contacts.deleteAllFromRealm();
                realm.copyToRealmOrUpdate(business);
            }
        });
    }

    public void returnBusinessmanResult(String nickname, long uid) {
        Intent data = new Intent();
        data.putExtra("BUSINESSMAN_UID", uid);
        data.putExtra("BUSINESSMAN_NICKNAME", nickname);
        // The uid and nickname reach the caller's onActivityResult only because setResult runs
        // before finish.
        setResult(RESULT_OK, data);
        finish();
    }
}
