/*
 * Drives the lookup screen under Robolectric against a DictionaryServer started once for the
 * class. The app's plain-HTTP requests reach that server through proxy system properties. Each
 * test builds the activity, types into the search field and clicks buttons. It then waits for
 * background work by watching the latest progress dialog while idling the main looper. The
 * assertions cover word fields, the sentence list, button visibility, toasts, dialog titles, the
 * media player's source and state, saving a word only once, and the back key's confirm dialog.
 */
package com.obratro.tranlatorbymcwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DanChiService;
import com.soldedor.byzmhw.R;

import dictionary.DictionaryServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChiDianActivityTest
{
	/**
	 * Shared by all tests; it is created in startDictionary and stopped in stopDictionary.
	 */
	private static DictionaryServer server;

	@BeforeClass
	public static void startDictionary() throws Exception
	{
		server = new DictionaryServer();
		// HttpURLConnection reads these properties, so each plain-http request the app makes goes
		// to the local server, which answers from words.txt.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopDictionary()
	{
		// Clearing the host turns the proxy off again for later test classes in the same JVM.
		System.clearProperty("http.proxyHost");
		server.stop();
	}

	/** Waits for the worker behind the latest progress dialog, running the main looper. */
	static void waitForWorker() throws InterruptedException
	{
		// This relies on the click just made having shown a progress dialog; otherwise
		// getLatestDialog gives an older dialog or null.
		Dialog progress = ShadowDialog.getLatestDialog();
		// Polls at most 500 times, 10 ms apart (about five seconds), and returns without failing
		// if the dialog still shows. Idling the looper runs whatever the worker posted to the main
		// thread.
		for (int i = 0; i < 500 && progress.isShowing(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Records the players the app creates; each data source plays. */
	static List<ShadowMediaPlayer> recordPlayers()
	{
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every data source gets empty media info, so ShadowMediaPlayer treats any URI as
		// playable.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Each MediaPlayer created after this adds its shadow to the returned list, so tests can
		// count players and read their source and state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	private static ChiDianActivity lookUp(String word) throws InterruptedException
	{
		ChiDianActivity activity = Robolectric.buildActivity(ChiDianActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edit_search)).setText(word);
		activity.findViewById(R.id.btn_search).performClick();
		// An empty word produces a toast and starts no worker, so there is no progress dialog to
		// wait for.
		if (!word.isEmpty())
		{
			waitForWorker();
		}
		return activity;
	}

	private static String text(ChiDianActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void lookupShowsWordDefinitionAndSentences() throws Exception
	{
		ChiDianActivity activity = lookUp("apple");
		assertEquals("apple", text(activity, R.id.text_word));
		assertEquals("n. ˈæpl", text(activity, R.id.text_pron));
		assertEquals("苹果；苹果树", text(activity, R.id.text_def));
		ListView sentences = (ListView) activity.findViewById(R.id.didaListview);
		assertEquals(2, sentences.getAdapter().getCount());
		// Row 1, the second sentence, is built straight from the adapter so its trans text can be
		// read without a layout pass.
		View row = sentences.getAdapter().getView(1, null, sentences);
		assertEquals("她把苹果切成两半。", ((TextView) row.findViewById(R.id.trans)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_aduio).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add).getVisibility());
		((EditText) activity.findViewById(R.id.edit_search)).setText("zzyzx");
		activity.findViewById(R.id.btn_search).performClick();
		waitForWorker();
		assertFalse(activity.findViewById(R.id.btn_aduio).getVisibility() == View.VISIBLE);
		assertFalse(activity.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
	}

	@Test
	public void emptyFieldUnknownWordAndNoNetworkEachSaySo() throws Exception
	{
		lookUp("");
		assertEquals("请输入正确的单词信息", ShadowToast.getTextOfLatestToast());
		ChiDianActivity activity = lookUp("zzyzx");
		assertEquals("没有查询到相关单词翻译信息", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next click shows an alert at once and starts no worker, so
		// nothing is waited for.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals("糟糕", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void playStartsTheWordsMp3AndOfflineWarns() throws Exception
	{
		List<ShadowMediaPlayer> players = recordPlayers();
		ChiDianActivity activity = lookUp("hello");
		activity.findViewById(R.id.btn_aduio).performClick();
		waitForWorker();
		assertEquals(1, players.size());
		// The source is the pron value from the reply. The server builds it from the request's
		// Host header, so it ends in /mp3/hello.mp3 on the host the app asked.
		assertEquals(Uri.parse("http://dict-co.iciba.com/mp3/hello.mp3"), players.get(0).getSourceUri());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Firing completion is expected to release the player, which ShadowMediaPlayer reports as
		// END.
		players.get(0).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btn_aduio).performClick();
		assertEquals("注意啦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Still one player: when offline, the play click warns and creates none.
		assertEquals(1, players.size());
	}

	@Test
	public void addSavesTheWordOnce() throws Exception
	{
		ChiDianActivity activity = lookUp("hello");
		activity.findViewById(R.id.btn_add).performClick();
		assertEquals("成功加入生词本", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btn_add).performClick();
		assertEquals("hello已经存在于生词本中", ShadowToast.getTextOfLatestToast());
		// The second add must not insert another row, so exactly one row remains in the book.
		assertEquals(1, new DanChiService(activity).getData().size());
		// The pron column holds the full mp3 URL taken from the reply.
		assertEquals("http://dict-co.iciba.com/mp3/hello.mp3", new DanChiService(activity).getData().get(0).getPron());
	}

	@Test
	public void backKeyAsksThenFinishes()
	{
		ChiDianActivity activity = Robolectric.buildActivity(ChiDianActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs anything the button click posted to the main thread before isFinishing is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
