// Stand-in for IndexableRecyclerView 1.3 (me.yokeyword:indexablerecyclerview, not served):
// IndexableLayout, a RecyclerView that lists the header adapters' rows first and then the
// IndexableAdapter's items sorted by the pinyin of their index field, under one title row per
// initial letter ("#" for the rest, last), with a plain index bar on the right that scrolls to a
// section. Section titles scroll with the list (no sticky title is drawn).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final RealAdapter realAdapter = new RealAdapter();
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> indexPositions = new LinkedHashMap<>();
    private IndexableAdapter adapter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        // The index bar's text colour and size are fixed here, and the attrs given to the
        // constructor go only to FrameLayout. The library styles its index bar from the layout's
        // XML attributes.
        addView(indexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.observer = null;
        }
        this.adapter = adapter;
        adapter.observer = new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        };
        if (recyclerView.getAdapter() != realAdapter) {
            recyclerView.setAdapter(realAdapter);
        }
        rebuild();
    }

    /** The stand-in draws no sticky title, so this changes nothing. */
    public void setStickyEnable(boolean enable) {
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headers.add(headerAdapter);
        rebuild();
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headers.remove(headerAdapter);
        rebuild();
    }

    // Runs synchronously on the calling thread, so a large list is converted to pinyin and sorted
    // on the main thread. The library does the conversion and sorting on a background thread and
    // then posts the result to the list.
    private void rebuild() {
        if (adapter == null) {
            return;
        }
        rows.clear();
        indexPositions.clear();
        for (IndexableHeaderAdapter header : headers) {
            indexPositions.put(header.index, rows.size());
            if (header.indexTitle != null) {
                rows.add(new Row(IndexableAdapter.TYPE_TITLE, header.indexTitle, null, -1, header, null));
            }
            for (Object data : header.datas) {
                rows.add(new Row(header.getItemViewType(), header.index, data, -1, header, null));
            }
        }
        List<Row> content = new ArrayList<>();
        List<IndexableEntity> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity entity = items.get(i);
            String pinyin = toPinyin(entity.getFieldIndexBy());
            entity.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            content.add(new Row(IndexableAdapter.TYPE_CONTENT, index, entity, i, null, pinyin));
        }
        Collections.sort(content, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                if (!a.index.equals(b.index)) {
                    return a.index.equals("#") ? 1 : b.index.equals("#") ? -1 : a.index.compareTo(b.index);
                }
                return a.pinyin.compareTo(b.pinyin);
            }
        });
        String section = null;
        for (Row row : content) {
            if (!row.index.equals(section)) {
                section = row.index;
                if (!indexPositions.containsKey(section)) {
                    indexPositions.put(section, rows.size());
                }
                rows.add(new Row(IndexableAdapter.TYPE_TITLE, section, null, -1, null, null));
            }
            rows.add(row);
        }
        realAdapter.notifyDataSetChanged();
        indexBar.setIndices(new ArrayList<>(indexPositions.keySet()));
    }

    private static String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            for (char c : text.trim().toCharArray()) {
                builder.append(Pinyin.toPinyin(c));
            }
        }
        return builder.toString().toUpperCase();
    }

    private void scrollToIndex(String index) {
        Integer position = indexPositions.get(index);
        if (position == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private static final class Row {
        final int type;
        final String index; // the section's index; for a title row, the text it shows
        final Object data;
        final int originalPosition;
        final IndexableHeaderAdapter header;
        final String pinyin;

        Row(int type, String index, Object data, int originalPosition, IndexableHeaderAdapter header, String pinyin) {
            this.type = type;
            this.index = index;
            this.data = data;
            this.originalPosition = originalPosition;
            this.header = header;
            this.pinyin = pinyin;
        }
    }

    private final class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            if (viewType == IndexableAdapter.TYPE_TITLE) {
                holder = adapter.onCreateTitleViewHolder(parent);
            } else if (viewType == IndexableAdapter.TYPE_CONTENT) {
                holder = adapter.onCreateContentViewHolder(parent);
            } else {
                holder = headerOfType(viewType).onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Row row = rows.get(position);
                    if (row.type == IndexableAdapter.TYPE_CONTENT) {
                        IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.originalPosition, position, row.data);
                        }
                    } else if (row.type != IndexableAdapter.TYPE_TITLE) {
                        IndexableHeaderAdapter.OnItemHeaderClickListener listener = row.header.getOnItemHeaderClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, position, row.data);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || rows.get(position).type != IndexableAdapter.TYPE_CONTENT) {
                        return false;
                    }
                    Row row = rows.get(position);
                    IndexableAdapter.OnItemContentLongClickListener listener = adapter.getOnItemContentLongClickListener();
                    return listener != null && listener.onItemLongClick(v, row.originalPosition, position, row.data);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == IndexableAdapter.TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.index);
            } else if (row.header != null) {
                row.header.onBindContentViewHolder(holder, row.data);
            } else {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            }
        }

        private IndexableHeaderAdapter headerOfType(int viewType) {
            for (IndexableHeaderAdapter header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header;
                }
            }
            throw new IllegalStateException("No header adapter for view type " + viewType);
        }
    }

    private final class IndexBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> indices = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        void setIndices(List<String> indices) {
            this.indices = indices;
            requestLayout();
            invalidate();
        }

        private float cellHeight() {
            return indices.isEmpty() ? 0 : Math.min(getHeight() / (float) indices.size(), paint.getTextSize() * 1.5f);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = indices.isEmpty() ? 0 : (int) (paint.getTextSize() * 2);
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cellHeight();
            float top = (getHeight() - cell * indices.size()) / 2;
            for (int i = 0; i < indices.size(); i++) {
                canvas.drawText(indices.get(i), getWidth() / 2f, top + cell * i + (cell + paint.getTextSize()) / 2 - paint.descent(), paint);
            }
        }

        /**
         * A touch only scrolls the list. Unlike the library's index bar, no letter is highlighted
         * while the user drags.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float cell = cellHeight();
            if (cell <= 0) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int i = (int) ((event.getY() - (getHeight() - cell * indices.size()) / 2) / cell);
                scrollToIndex(indices.get(Math.max(0, Math.min(indices.size() - 1, i))));
            }
            return true;
        }
    }
}
