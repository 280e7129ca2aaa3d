/*
 * Binds one BindGoods row: a name, an image, and a quantity editor made of reduce and add buttons
 * around a numeric EditText. Each bind strips the recycled EditText's text watchers through
 * reflection, writes the quantity, then attaches a watcher and click listeners that close over
 * this row's good, so edits and taps change that object's quantity directly. The editor and the
 * reduce button are shown only while the quantity is above zero.
 */
package com.pribevia.dispatcher.pay;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.util.SimpleTextWatcher;
import com.pribevia.dispatcher.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SelectGoodViewHolder extends BaseAdapterViewHolder<BindGoods>
{

	ImageView goodImageView;
	TextView goodNameView;
	ImageView reduceView;
	EditText numView;
	ImageView addView;
	Context mContext;

	public SelectGoodViewHolder(Context context, List<BindGoods> list)
	{
		super(context, list);
		mContext = context;
	}

	// 通过反射清空TextView中已注册的TextWatcher
	@SuppressWarnings("rawtypes")
	private void removeTextChangedListener(EditText editText) {
		// Looks only at fields declared by the direct superclass of the runtime class. It finds
		// the one named mListeners, empties it if it is non-null, and stops; if no such field
		// exists, nothing is changed.
		Field[] fields = editText.getClass().getSuperclass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
		{
			Field field = fields[i];
			field.setAccessible(true);
			if ("mListeners".equals(field.getName()))
			{
				try
				{
					if (field.get(editText) != null)
						((ArrayList)field.get(editText)).clear();
					return;
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	private void setGoodCountFocusChange(){
		numView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Acts only on losing focus with empty text: the box is filled with 0, which the
				// row watcher turns into quantity 0, and the editor is hidden.
				if (!hasFocus)
					if (StringUtils.isEmpty(numView.getText().toString()))
					{
						 numView.setText("0");
						 numView.setVisibility(View.INVISIBLE);
						 reduceView.setVisibility(View.INVISIBLE);
					}
			}
		});
	}

	private void setGoodTextChangedListener(final BindGoods good)
	{
		numView.addTextChangedListener(new SimpleTextWatcher()
		{
			// 文本发生变化时
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Skipped while the inherited ignoreChanges flag is set. Otherwise empty text
				// means quantity 0 and other text is parsed as a whole number, so typing 12 stores
				// 12.
				if (!ignoreChanges) {
					if (StringUtils.isEmpty(s.toString()))
			        	   good.setQuantity(0);
					else {
						int changedCount = Integer.parseInt(s.toString());
						good.setQuantity(changedCount);
					}
				}
			}

			// 文本发生改变之前
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	
	@Override
	public void initViewHoler(int position, View view)
	{
		goodImageView = (ImageView) view.findViewById(R.id.good_image);
		goodNameView = (TextView) view.findViewById(R.id.good_name);
		reduceView = (ImageView) view.findViewById(R.id.reduce);
		addView = (ImageView) view.findViewById(R.id.add);
		numView = (EditText)view.findViewById(R.id.num);
	}

	@Override
	public void setViewHolerValues(int position, View view)
	{
		final BindGoods good = list.get(position);
		g_2.b(mContext)
		.a(good.getImageUrl())
		.a(60, 60)
		.b(R.drawable.ic_empty)
		.e(R.drawable.ic_empty)
		.c()
		.a()
		.a(goodImageView);
		goodNameView.setText(good.getName());
		
		// Clearing first means the setText below fires no watcher left over from the good this
		// recycled view showed before; only this row's watcher is added afterwards.
		removeTextChangedListener(numView);
		numView.setText(good.getQuantity()+ "");
		setGoodTextChangedListener(good);
		// A view holds a single focus listener, so this replaces the one set on the previous bind.
		setGoodCountFocusChange();
		if (good.getQuantity() > 0) {
			numView.setVisibility(View.VISIBLE);
			reduceView.setVisibility(View.VISIBLE);
		} else {
			numView.setVisibility(View.INVISIBLE);
		    reduceView.setVisibility(View.INVISIBLE);
		}
		reduceView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Example: quantity 1 becomes 0, the text shows 0, and the editor hides while add
				// is made visible; at 0 a tap only hides.
				if (good.getQuantity() > 0) {
				   good.setQuantity(good.getQuantity() - 1 );
				   numView.setText(good.getQuantity() + "");
				   if (good.getQuantity() == 0)
				   {
					   numView.setVisibility(View.INVISIBLE);
					   reduceView.setVisibility(View.INVISIBLE);
					   addView.setVisibility(View.VISIBLE);
				   }
				} else {
					numView.setVisibility(View.INVISIBLE);
					reduceView.setVisibility(View.INVISIBLE);
				    addView.setVisibility(View.VISIBLE);
				}
				   
			}
		});
		 addView.setOnClickListener(new View.OnClickListener()
		 {
			
			@Override
			public void onClick(View v)
			{
				  good.setQuantity(good.getQuantity() + 1);
				  // setText also runs the row watcher, which parses the new text and stores the
				  // same number again.
				  numView.setText(good.getQuantity() + "");
				  if (good.getQuantity() > 0) {
						numView.setVisibility(View.VISIBLE);
						reduceView.setVisibility(View.VISIBLE);
				  }
				
			}
		});
	}

}
