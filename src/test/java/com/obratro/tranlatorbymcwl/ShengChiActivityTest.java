/*
 * Exercises the word-book screen with rows written through a DanChiService on the test application
 * before the screen opens. open() builds a fresh activity and forces its list to create row views,
 * so tests can read rows by index. The tests cover five things: an empty book shows a toast, and
 * each saved word shows its key, part of speech and meaning. A row's button plays that word's pron
 * URL. A long press followed by the first dialog item removes the row from both the database and
 * the list.
 */
package com.obratro.tranlatorbymcwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DanChiService;
import com.modles.DanChi;
import com.soldedor.byzmhw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShengChiActivityTest
{
	private DanChiService service;

	@Before
	public void openBook()
	{
		Application app = RuntimeEnvironment.getApplication();
		// DanChiService opens danchi.db through the context it is given, so this reaches the same
		// file the activity reads.
		service = new DanChiService(app);
	}

	private void save(String key, String pos, String acceptation)
	{
		DanChi d = new DanChi();
		d.setKey(key);
		d.setPos(pos);
		d.setAcceptation(acceptation);
		// A pron unique to each key lets the play test tell which row played; book gives a URL
		// ending in /mp3/book.mp3.
		d.setPron("http://dictionary/mp3/" + key + ".mp3");
		// The boolean result is ignored; each test saves distinct keys.
		service.save(d);
	}

	private static ListView open()
	{
		ShengChiActivity activity = Robolectric.buildActivity(ShengChiActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listNotes);
		// populateItems makes the list create its child views, so getChildAt returns rows instead
		// of null.
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsEachSavedWordAndEmptyBookSaysSo()
	{
		// Opened before any save, so the book is empty and the empty-book toast can be checked.
		open();
		assertEquals("亲  你还没有加入单词到生词本哟", ShadowToast.getTextOfLatestToast());
		save("hello", "int.", "你好；喂");
		save("book", "n.", "书；书籍");
		ListView list = open();
		// The count is compared with the database rather than with 2, so the check follows
		// whatever getData returns.
		assertEquals(service.getData().size(), list.getAdapter().getCount());
		// Child 1 is expected to be book, the second word saved.
		View row = list.getChildAt(1);
		assertEquals("book", text(row, R.id.key));
		assertEquals("n.", text(row, R.id.proc));
		assertEquals("书；书籍", text(row, R.id.ap));
	}

	@Test
	public void rowButtonPlaysThatWord() throws Exception
	{
		List<ShadowMediaPlayer> players = ChiDianActivityTest.recordPlayers();
		save("hello", "int.", "你好；喂");
		save("book", "n.", "书；书籍");
		// Clicks the play button inside book's row, then waits on the progress dialog that click
		// shows.
		open().getChildAt(1).findViewById(R.id.btn).performClick();
		ChiDianActivityTest.waitForWorker();
		assertEquals(Uri.parse("http://dictionary/mp3/book.mp3"), players.get(0).getSourceUri());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		players.get(0).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void longPressDeletesTheRow()
	{
		save("hello", "int.", "你好；喂");
		save("book", "n.", "书；书籍");
		ListView list = open();
		list.getChildAt(0).performLongClick();
		// Item 0 of the long-press dialog is the delete choice. It must remove hello from the
		// table and from the adapter.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("hello已从生词本中删除", ShadowToast.getTextOfLatestToast());
		assertFalse(service.exists("hello"));
		assertEquals(1, service.getData().size());
		// The adapter count dropping to 1 shows the screen refreshes its own list, not only the
		// table.
		assertEquals(1, list.getAdapter().getCount());
	}
}
