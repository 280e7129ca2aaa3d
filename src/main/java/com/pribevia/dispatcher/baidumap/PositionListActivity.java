/*
 * Lists the addresses in StoreAddressMapActivity.POIINFOLIST and returns the tapped entry to the
 * caller. The adapter and the click listener both read that shared static list by position, so a
 * row index always means the same list entry. A tap puts latitude, longitude and the index into
 * the result Intent under LAT, LON and POSITION, sets RESULT_OK and finishes. The list must not
 * change between showing the rows and the tap, or the index would point to a different entry.
 */
package com.pribevia.dispatcher.baidumap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.StoreAddressMapActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class PositionListActivity extends BaseActivity2 {
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String POSITION = "position";

    /**
     * Set in onCreate before the adapter is attached, because getView inflates rows with it.
     */
    LayoutInflater mLayoutInflater;
    @ViewInject(id = R.id.position_listview)
    ListView mPositionListView;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_position_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("地点列表");
        setBackButtonVisibility(true);
        mLayoutInflater = LayoutInflater.from(this);
        mPositionListView.setAdapter(new PositionAdapter());
        mPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent = new Intent();
                // The index reported by the ListView is used directly as the list index, which
                // holds because getItemId returns the position.
                intent.putExtra(PositionListActivity.LAT, StoreAddressMapActivity.POIINFOLIST.get(index).location.latitude);
                intent.putExtra(PositionListActivity.LON,
                        StoreAddressMapActivity.POIINFOLIST.get(index).location.longitude);
                // The index is returned as well, so the caller can find the same entry in
                // POIINFOLIST.
                intent.putExtra(POSITION, index);
                PositionListActivity.this.setResult(RESULT_OK, intent);
                PositionListActivity.this.finish();
            }
        });
    }

    class PositionAdapter extends BaseAdapter {

        /**
         * Row count follows the static list at the moment the ListView asks.
         */
        @Override
        public int getCount() {
            return StoreAddressMapActivity.POIINFOLIST.size();
        }

        @Override
        public Object getItem(int position) {
            return StoreAddressMapActivity.POIINFOLIST.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows are inflated once and get a holder stored as the view tag. Recycled rows
            // reuse their tag, so findViewById runs only for new rows.
            if (convertView == null) {
                PositionViewHolder holder = new PositionViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.baidu_position_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.position_name);
                convertView.setTag(holder);
            }
            PositionViewHolder vh = (PositionViewHolder) convertView.getTag();

            // Only the address field of each entry is displayed.
            vh.nameView.setText(StoreAddressMapActivity.POIINFOLIST.get(position).address);

            return convertView;
        }

        class PositionViewHolder {

            public TextView nameView;
        }
    }

}
