/*
 * A generic ListView adapter that backs its rows with a list and fills each row through a view
 * holder built by reflection from a holder class. getView inflates the item layout only when no
 * recycled view is offered. It then creates the holder through the holder's (Context, List)
 * constructor, hands it this adapter, the callback and the row view, and stores the holder as the
 * view's tag. Recycled views reuse the holder from that tag. Every bind passes the current params
 * map before values are set, and binding the last position fires the load-finished listener.
 */
package com.pribevia.dispatcher.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * 通用的适配器
 * 
 */
public class CommonAdapter<T> extends BaseAdapter implements com.pribevia.dispatcher.common.adapter.NotifyAdapter {
	protected Class<? extends BaseAdapterViewHolder<T>> clazz;
	/**
	 * The same list instance is given to every holder, so holders read the adapter's current
	 * contents when they look items up by position.
	 */
	protected List<T> list;
	protected Context context;
	protected int customXmlName;
	protected ViewHolderCallback<Object, Object> viewHolderCallback;
	protected OnLoadFinishedListener notifyDataLoadFinished;
	protected Map<String, Object> params;

	public CommonAdapter() {
		super();
	}

	/**
	 * 创建通用的一个适配器
	 * 
	 * 
	 * @param clazz
	 * @param list
	 * @param context
	 * @param customXmlName
	 *            适配器布局的id名称
	 */
	public CommonAdapter(Class<? extends BaseAdapterViewHolder<T>> clazz, List<T> list, Context context,
			int customXmlName) {
		super();
		this.context = context;
		this.list = list;
		this.customXmlName = customXmlName;
		this.clazz = clazz;
	}

	public void addAll(List<T> add) {
		if (add != null) {
			this.list.addAll(add);
			setNotifyDataSetChanged();
		}
	}

	/**
	 * addObj, clear and rmObj change the list without notifying the view. Callers must call
	 * setNotifyDataSetChanged afterwards, whereas addAll and removeAll already do so.
	 */
	public void addObj(T add, int index) {
		if (add != null) {
			this.list.add(index, add);
		}
	}

	public void clear() {
		this.list.clear();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public T getItem(int position) {
		// Positions past the end return null, and getView then skips creating and binding a
		// holder.
		if (position < this.list.size())
			return this.list.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	public OnLoadFinishedListener getNotifyDataLoadFinished() {
		return notifyDataLoadFinished;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItem(position) != null) {
			BaseAdapterViewHolder holder = null;
			if (convertView == null) {
				convertView = preInitViewHolder(position, convertView, parent);
				try {
					// The holder class must have a public constructor taking exactly (Context,
					// List), because getConstructor finds only public ones. Any reflection failure
					// is logged and leaves holder null, so the row is returned without values.
					Class[] constructorParams = { Context.class, List.class };
					holder = clazz.getConstructor(constructorParams).newInstance(context, list);
					holder.setNotifyDataSetChanged(this);
					holder.setViewHolderCallback(viewHolderCallback);
					holder.initViewHoler(position, convertView);
					// The tag lets the recycled branch below find the holder without using
					// reflection again.
					convertView.setTag(holder);
				} catch (InstantiationException e) {
					Log.e("创建实例-1-InstantiationException", e.getMessage(), e);
				} catch (IllegalAccessException e) {
					Log.e("创建实例-2-IllegalAccessException", e.getMessage(), e);
				} catch (SecurityException e) {
					Log.e("创建实例-3-SecurityException", e.getMessage(), e);
				} catch (NoSuchMethodException e) {
					Log.e("创建实例-4-NoSuchMethodException", e.getMessage(), e);
				} catch (IllegalArgumentException e) {
					Log.e("创建实例-5-IllegalArgumentException", e.getMessage(), e);
				} catch (InvocationTargetException e) {
					Log.e("创建实例-6-InvocationTargetException", e.getMessage(), e);
				}
			} else {
				holder = (BaseAdapterViewHolder) convertView.getTag();
			}

			if (convertView != null && holder != null) {
				// Params are passed on every bind, so a map set later through setParams reaches
				// recycled rows the next time they are bound.
				holder.setParams(params);
				holder.setViewHolerValues(position, convertView);
				// Fires when the final position is bound. For example, with 20 items it fires at
				// position 19, and again each time that row is rebound.
				if ((position == list.size() - 1) && notifyDataLoadFinished != null) {
					notifyDataLoadFinished.onLoadFinished(position);
				}
			}

		}
		return convertView;
	}

	public ViewHolderCallback<Object, Object> getViewHolderCallback() {
		return viewHolderCallback;
	}

	protected View preInitViewHolder(int position, View convertView, ViewGroup parent) {
		// Inflated with a null parent, so the layout_ attributes on the item layout's root are not
		// applied. Subclasses can override this method to supply a different view.
		return LayoutInflater.from(context).inflate(customXmlName, null);
	}

	public void removeAll(List<T> remove) {
		this.list.removeAll(remove);
		setNotifyDataSetChanged();
	}

	public void rmObj(T remove) {
		this.list.remove(remove);
	}

	public void seNotifyDataSetInvalidated() {
		notifyDataSetInvalidated();
	}

	public void setLayoutName(int layoutName) {
		// Zero or negative ids are ignored, and the previous layout is kept.
		if (layoutName > 0) {
			this.customXmlName = layoutName;
		}
	}

	public void setNotifyDataLoadFinished(OnLoadFinishedListener notifyDataLoadFinished) {
		this.notifyDataLoadFinished = notifyDataLoadFinished;
	}

	public void setNotifyDataSetChanged() {
		notifyDataSetChanged();
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setViewHolderCallback(ViewHolderCallback<Object, Object> viewHolderCallback) {
		this.viewHolderCallback = viewHolderCallback;
	}
}
