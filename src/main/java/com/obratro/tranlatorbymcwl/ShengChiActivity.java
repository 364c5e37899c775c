/*
 * Word book screen. On every resume it reloads the saved words from DanChiService and, if any
 * exist, attaches a fresh ShengChiAdapter; if there are none it only shows a toast. The adapter
 * calls deleteByKey and then notifyData, which reloads the list and hands it to the existing
 * adapter.
 */
package com.obratro.tranlatorbymcwl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.evralix.ShengChiAdapter;
import com.db.DanChiService;
import com.soldedor.byzmhw.R;
import com.modles.DanChi;

import java.util.ArrayList;
import java.util.List;

public class ShengChiActivity extends Activity
{
	private DanChiService service;
	private ShengChiAdapter adapter;
	private ListView listView;
	List<DanChi> list = new ArrayList<DanChi>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shengchi);
		service = new DanChiService(ShengChiActivity.this);
		listView = (ListView) findViewById(R.id.listNotes);
	}

	public void notifyData()
	{
		// Clears the list the adapter currently holds before the service's fresh list replaces it.
		list.clear();
		list = service.getData();
		adapter.setDs(list);
		adapter.notifyDataSetChanged();

	}

	public boolean deleteByKey(String key)
	{
		return service.delete(key);

	}

	@Override
	protected void onResume()
	{
		list = service.getData();

		if (list.size() == 0)
		{
			Toast.makeText(ShengChiActivity.this, "亲  你还没有加入单词到生词本哟",
					Toast.LENGTH_LONG).show();
		}
		else
		{
			adapter = new ShengChiAdapter(ShengChiActivity.this, null);
			adapter.setDs(list);
			listView.setAdapter(adapter);
		}

		super.onResume();
	}
}
