/*
 * Handles the broadcast that an uploaded good was received by removing the local copy of that
 * good. It looks up the good by the id in the intent, deletes each file path recorded for its
 * attributes and files, then deletes the good's record. Goods with status 2, and ids with no
 * record, are left untouched.
 */
package com.pribevia.dispatcher.busi.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribevia.dispatcher.db.AppDatabase;
import com.pribevia.dispatcher.db.GoodAttributeRecord;
import com.pribevia.dispatcher.db.GoodFileRecord;
import com.pribevia.dispatcher.db.GoodRecord;

import java.io.File;
import java.util.List;

public class UploadGoodReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.pribevia.dispatcher.UPLOAD_GOOD_RECEIVED_ACTION".equals(intent.getAction())){
            // A missing extra yields id 0, which goes further only if getGoodById returns a record
            // for it.
            long goodId = intent.getLongExtra("good_id_db", 0);
            GoodRecord good = AppDatabase.getInstance(context).getGoodById(goodId);

            if (good!=null && good.getStatus()!=2){
                //delete the files recorded for this good
                List<GoodAttributeRecord> arrs = AppDatabase.getInstance(context).getAttributesByGoodId(good.getId());
                List<GoodFileRecord> files = AppDatabase.getInstance(context).getFilesByGoodId(good.getId());

                for (GoodAttributeRecord arr : arrs) {
                    // The boolean result of delete is ignored, so a file that cannot be removed
                    // does not stop the record deletion.
                    new File(arr.getPath()).delete();
                }

                for (GoodFileRecord file : files) {
                    new File(file.getPath()).delete();
                }

                //delete good
                AppDatabase.getInstance(context).deleteGood(goodId);
            }
        }
    }
}
