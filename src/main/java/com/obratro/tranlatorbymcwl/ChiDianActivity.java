/*
 * Dictionary lookup screen. A typed word is percent-encoded and, after an online check, fetched
 * from the query URL on a worker thread, where the reply is parsed into a DanChi and stored in the
 * shared field d. The handler then runs on the UI thread: it closes the progress dialog and fills
 * in the word, part of speech with phonetics, meaning and example list from d. The play and add
 * buttons are shown only when the pronunciation path ends in mp3, and both act on that same d,
 * either playing the audio or saving the word through DanChiService. A banner is set up after the
 * views, and back presses ask for confirmation before finishing.
 */
package com.obratro.tranlatorbymcwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.LiJuAdapter;
import com.db.DanChiService;
import com.soldedor.byzmhw.R;
import com.modles.DanChi;
import com.modles.Liju;
import com.parsexml.PullXmlHelper;
import com.tad.Gdt;
import com.utils.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChiDianActivity extends Activity
{

	private AudioManager audioManager;
	private Button audio, add, btn_search;
	private ListView listView;
	private TextView key, pron, text_def;
	private EditText editWord;
	private int maxVolume;
	/**
	 * The encoded word is appended right after w=, so the word must stay the last query parameter.
	 */
	private String URL = "http://dict-co.iciba.com/api/dictionary.php?key=YOUR_ICIBA_API_KEY&w=";
	/**
	 * Latest lookup result, written on the worker thread and read by the handler and the button
	 * listeners; it becomes null when getDanChi catches a failure.
	 */
	DanChi d = null;
	/**
	 * Static reference to this activity, set in init and used as the Context for the audio
	 * progress dialog and the player.
	 */
	private static Context context;
	/**
	 * Static dialog shared by the lookup path and the audio path; whichever handler runs dismisses
	 * the one shown last.
	 */
	private static ProgressDialog progressDialog = null;
	private LiJuAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chidian);
		// init has to run before the banner and before any click, because it binds the views and
		// sets the action buttons' visibility.
		init();
		//加载广告条
		Gdt utils=new Gdt(this, R.id.bannerContainer);
		utils.bannerInit();
		

	}

	private void init()
	{

		editWord = (EditText) findViewById(R.id.edit_search);
		key = (TextView) findViewById(R.id.text_word);
		pron = (TextView) findViewById(R.id.text_pron);
		text_def = (TextView) findViewById(R.id.text_def);
		audio = (Button) findViewById(R.id.btn_aduio);
		add = (Button) findViewById(R.id.btn_add);
		// Runs only after audio and add are bound, since setBtnVisibility dereferences both.
		setBtnVisibility(255);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new SearchL());
		// context is set here, so playAudio works only after onCreate.
		context = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		listView = (ListView) findViewById(R.id.didaListview);

	}

	public class SearchL implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{

			// The word is percent-encoded so it stays one query value appended to URL, e.g. "ice
			// cream" becomes "ice%20cream".
			final String txtWord = Uri.encode(editWord.getText().toString());
			// Empty input stops here with a toast, before any network check or dialog.
			if (txtWord == null || txtWord.equals(""))
			{
				Toast.makeText(ChiDianActivity.this, "请输入正确的单词信息",
						Toast.LENGTH_LONG).show();
				return;
			}

			// With no active network, the settings dialog is offered instead of starting a fetch.
			if (!isOnline())
			{
				showOpenNetDialog();
				return;
			}

			// Shown before the worker starts; handler dismisses it once the worker's message
			// arrives.
			progressDialog = ProgressDialog.show(ChiDianActivity.this, null,
					"正在查询，请稍候...");

			Thread t = new Thread()
			{

				@Override
				public void run()
				{

					try
					{

						// d is replaced on the worker thread and the handler reads it only after
						// the message below, so the UI sees the finished value.
						d = getDanChi(txtWord);

					}
					catch (Exception e)
					{

					}
					// Sent whether or not the lookup worked, so the progress dialog always gets
					// closed.
					handler.sendEmptyMessage(0);
					super.run();
				}
			};
			t.start();

		}
	}

	/**
	 * True only when an active network exists and reports itself available; Wi-Fi is not required.
	 */
	public boolean isOnline()
	{

		ConnectivityManager cManager = (ConnectivityManager) this
				.getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Bound to the UI thread's looper, so it may update widgets even though the message comes from
	 * the worker.
	 */
	private Handler handler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			progressDialog.dismiss();
			List<Liju> list = new ArrayList<Liju>();
			// Results are shown only when both d and its example list are non-null; anything else
			// goes to the else branch as no result.
			if (d != null && d.getLijus() != null)
			{
				list = d.getLijus();

				// A missing meaning counts as word not found: the fields are cleared and a toast
				// is shown, but the buttons and the example list below still follow d.
				if (d.getAcceptation() != null)
				{
					key.setText(d.getKey());
					// For example, part of speech "n." and phonetics "aɪs" are shown as "n. aɪs".
					pron.setText(d.getPos() + " " + d.getPs());
					text_def.setText(d.getAcceptation());
				}
				else
				{
					key.setText("");
					pron.setText("");
					text_def.setText("");
					Toast.makeText(ChiDianActivity.this, "没有查询到相关单词翻译信息",
							Toast.LENGTH_LONG).show();
				}

				// Both listeners are attached here, so they always act on the d from this result.
				if (d.getPron() != null && isMp3(d.getPron()))
				{
					setBtnVisibility(View.VISIBLE);
					audio.setOnClickListener(new AudioL());
					add.setOnClickListener(new AddL());
				}
				else
				{
					setBtnVisibility(255);
				}

				// An empty example list leaves the previous adapter on the ListView.
				if (list.size() > 0)
				{
					adapter = new LiJuAdapter(ChiDianActivity.this, list);
					listView.setAdapter(adapter);
				}
			}
			else
			{
				// Hidden again, so play and add never act on a missing result.
				setBtnVisibility(255);
				Toast.makeText(ChiDianActivity.this, "没有查询到相关单词翻译信息",
						Toast.LENGTH_LONG).show();
			}

		};
	};

	public class AudioL implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{

			// Checked again at click time, because the network may have dropped since the lookup.
			if (isOnline())
			{
				playAudio(d.getPron());
			}
			else
			{

				new AlertDialog.Builder(ChiDianActivity.this)
						.setTitle("注意啦")
						.setIcon(R.drawable.input_bg)
						.setMessage("亲，没有网络怎么查询咧？")
						.setPositiveButton("知道啦",
								new DialogInterface.OnClickListener()
								{

									public void onClick(DialogInterface dialog,
											int whichButton)
									{

										setResult(RESULT_OK);
									}
								}).show();
			}

		}

	}

	/**
	 * Same pattern as the list adapter: player created on a worker thread and released when
	 * playback ends, failures swallowed, dialog always dismissed through audioHandler.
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

	Handler audioHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			progressDialog.dismiss();
		}
	};

	/**
	 * Saves d only if its key is not already stored; a save that returns false shows nothing.
	 */
	public class AddL implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			DanChiService service = new DanChiService(ChiDianActivity.this);
			if (service.exists(d.getKey()))
			{
				Toast.makeText(ChiDianActivity.this,
						d.getKey() + "已经存在于生词本中", Toast.LENGTH_LONG).show();
			}
			else
			{
				if (service.save(d))
				{
					Toast.makeText(ChiDianActivity.this, "成功加入生词本",
							Toast.LENGTH_LONG).show();
				}

			}

		}
	}

	/**
	 * Returns the parsed result, or null if the download or the parse throws; the stack trace is
	 * printed and the exception never reaches the caller.
	 */
	public DanChi getDanChi(String word)
	{

		DanChi d = null;
		try
		{

			InputStream in = StreamUtils.getInputStreamFromUrl(URL + word);
			d = PullXmlHelper.pullParseXml(in);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return d;
	}

	private void setBtnVisibility(int value)
	{
		audio.setVisibility(value);
		add.setVisibility(value);
	}

	/**
	 * Takes the lower-cased text after the last dot, e.g. "b/Word.MP3" gives "mp3" and matches.
	 * With no dot, lastIndexOf gives -1, so the whole path is compared.
	 */
	private boolean isMp3(String path)
	{

		String type = path.substring(path.lastIndexOf(".") + 1, path.length())
				.toLowerCase();

		return type.equals("mp3") ? true : false;

	}

	/**
	 * Same scan as in the list adapter: true at the first connected network whose type name is
	 * "WIFI", false otherwise.
	 */
	public boolean isWiFiActive()
	{

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

	/**
	 * Opens the wireless settings screen, by action above Gingerbread MR1 and by the explicit
	 * settings component at or below it, then finishes this activity in both cases.
	 */
	public void showOpenNetDialog()
	{

		new AlertDialog.Builder(this)
				.setTitle("糟糕")
				.setIcon(R.drawable.input_bg)
				.setMessage("手机没有可用的网络，怎么查询咧！")
				.setPositiveButton("打开网络", new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int whichButton)
					{
						Intent mIntent = new Intent();
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
						{
							mIntent = new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							startActivityForResult(mIntent, 0);
							finish();
						}
						else
						{
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							mIntent.setComponent(comp);
							mIntent.setAction("android.intent.action.VIEW");
							startActivityForResult(mIntent, 0);
							finish();
						}
					}
				}).show();

	}

	/**
	 * Back presses stop here, and only a non-repeated one opens the exit dialog; other keys, such as
	 * volume, go on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			showExitDialog();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm finishes with RESULT_OK; cancel only closes the dialog.
	 */
	private void showExitDialog()
	{
		new AlertDialog.Builder(this)
				.setTitle("友情提示")
				.setMessage("确定退出吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{

						setResult(RESULT_OK);
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
				}).show();
	}
}
