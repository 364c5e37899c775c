/*
 * Fills a list view with example sentences, one row per Liju in the list given at construction.
 * Each row shows the original text in R.id.orig and the translation in R.id.trans.
 */
package com.evralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.byzmhw.R;
import com.modles.Liju;

import java.util.List;

/**
 * Adapter for the example sentences of a looked-up word: each row shows the sentence and its
 * translation.
 */
public class LiJuAdapter extends BaseAdapter
{

	private Context context;
	/**
	 * The list is kept as given, and getCount and getView read it on each call, so its size and
	 * order decide the rows.
	 */
	private List<Liju> ds;

	public LiJuAdapter(Context context, List<Liju> ds)
	{
		this.context = context;
		this.ds = ds;
	}

	public int getCount()
	{
		return ds.size();
	}

	public Object getItem(int position)
	{
		return ds.get(position);
	}

	public long getItemId(int position)
	{
		// The row id is just the position, so ids follow the index rather than the sentence.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		Liju l = ds.get(position);
		// A recycled row is reused with only its two texts reset, so both setText calls are needed
		// on every row.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_liju, null);
		}
		((TextView) convertView.findViewById(R.id.orig)).setText(l.getOrig());
		((TextView) convertView.findViewById(R.id.trans)).setText(l.getTrans());
		return convertView;
	}
}
