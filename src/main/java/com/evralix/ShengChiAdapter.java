/*
 * Feeds the saved-word list screen. Each row shows a DanChi's key, part of speech and meaning from
 * ds, and has a button that plays the word's pronunciation. A long press opens a one-entry menu
 * that deletes the word through the owning ShengChiActivity, which removes it by key and reloads
 * the list with notifyData, so ds is replaced rather than edited here. Playback shows a progress
 * dialog and builds the player on a worker thread, and audioHandler closes the dialog once that
 * thread posts its message.
 */
package com.evralix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldedor.byzmhw.R;
import com.obratro.tranlatorbymcwl.ShengChiActivity;
import com.modles.DanChi;

import java.util.List;

public class ShengChiAdapter extends BaseAdapter
{

	/**
	 * The owning screen serves as the Context for inflating rows and showing dialogs, and also
	 * supplies the deleteByKey and notifyData callbacks.
	 */
	private ShengChiActivity context;
	private List<DanChi> ds;
	/**
	 * Static, so every adapter instance shares it; audioHandler dismisses whichever dialog
	 * playAudio assigned last.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Entries for the long-press menu; an entry's index is the which value tested in the switch,
	 * so entry 0 is the delete action.
	 */
	private String[] item = new String[]
	{ "删除" };

	public List<DanChi> getDs()
	{
		return ds;
	}

	public void setDs(List<DanChi> ds)
	{
		this.ds = ds;
	}

	public ShengChiAdapter(ShengChiActivity context, List<DanChi> ds)
	{
		this.context = context;
		this.ds = ds;
	}

	/**
	 * ds must be set, through the constructor or setDs, before the adapter is attached to a view,
	 * because the count is read straight from it.
	 */
	public int getCount()
	{

		return ds.size();
	}

	public Object getItem(int position)
	{

		return ds.get(position);

	}

	/**
	 * The row position doubles as the id, so an id follows the position and not the word when ds
	 * is replaced.
	 */
	public long getItemId(int position)
	{

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		final DanChi d = ds.get(position);
		// A recycled row is reused as is and only a missing one is inflated; all three texts and
		// both listeners are set again below, so a reused row shows only the word at its new
		// position.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_shengchi, null);

		}
		TextView key = (TextView) convertView.findViewById(R.id.key);
		TextView proc = (TextView) convertView.findViewById(R.id.proc);
		TextView ap = (TextView) convertView.findViewById(R.id.ap);
		Button btn = (Button) convertView.findViewById(R.id.btn);
		key.setText(d.getKey());
		proc.setText(d.getPos());
		ap.setText(d.getAcceptation());
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				playAudio(d.getPron());

			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{

				new AlertDialog.Builder(context)
						.setTitle("请选择以下操作")
						.setItems(item, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								switch (which)
								{
								case 0:
									// The toast and the refresh run only when the delete reports
									// success; otherwise the menu just closes.
									if (context.deleteByKey(d.getKey()))
									{

										Toast.makeText(context,
												d.getKey() + "已从生词本中删除",
												Toast.LENGTH_LONG).show();
										// Reloads ds from storage in the activity, so the deleted
										// row drops out of the list.
										context.notifyData();
									}
									break;
								}

							}
						}).show();

				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Creating the player runs on a worker thread, and the player is released when playback ends;
	 * any failure is swallowed, and audioHandler still gets its message, so the dialog always closes.
	 */
	public void playAudio(final String path)
	{
		progressDialog = ProgressDialog.show(context, null, "加载声音文件...");
		Thread t = new Thread()
		{

			@Override
			public void run()
			{

				try
				{
					MediaPlayer mp = MediaPlayer.create(context,
							Uri.parse(path));
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						public void onCompletion(MediaPlayer player)
						{
							player.release();
						}
					});
					mp.start();
				}
				catch (Exception e)
				{
				}
				audioHandler.sendEmptyMessage(0);
				super.run();
			}
		};
		t.start();

	}

	/**
	 * Built on the UI thread, where the adapter is created, so handleMessage runs there even
	 * though the message comes from the playback thread; that is why the dialog is dismissed here
	 * and not in the worker.
	 */
	Handler audioHandler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			progressDialog.dismiss();
		}
	};

	/**
	 * Walks every network the connectivity service reports and returns true at the first one whose
	 * type name is "WIFI" and that is connected; a missing service or array, or no match, gives
	 * false.
	 */
	public boolean isWiFiActive()
	{

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected())
					{
						return true;
					}
				}
			}
		}
		return false;

	}

}
