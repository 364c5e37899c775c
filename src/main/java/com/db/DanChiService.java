/*
 * Stores looked-up words in a private SQLite database, danchi.db, with one row per key in the
 * danchi table. Every public method opens the database through open(), runs one statement, and
 * closes its cursor and database before returning. No connection is kept between calls, so the
 * methods can be called in any order. Because key is the primary key, a caller can check exists
 * before save, and save reports a duplicate key by returning false.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.modles.DanChi;

import java.util.ArrayList;
import java.util.List;

/**
 * The word book: saved words in the app's own SQLite database, one row per key.
 */
public class DanChiService
{
	private Context context;

	public DanChiService(Context context)
	{
		this.context = context;
	}

	/**
	 * Opens the database, creating the table the first time; each call closes what it opens.
	 */
	private SQLiteDatabase open()
	{
		SQLiteDatabase db = context.openOrCreateDatabase("danchi.db", Context.MODE_PRIVATE, null);
		// The create runs on every open so that a first call which only reads or deletes still
		// finds the table. The primary key on key makes a second row with the same key fail to
		// insert.
		db.execSQL("create table if not exists danchi (key text primary key, ps text, pron text, pos text, acceptation text)");
		return db;
	}

	public boolean exists(String key)
	{
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("select key from danchi where key = ?", new String[]
		{ key });
		// moveToFirst is true only when a row matched, so presence is read without fetching any
		// column.
		boolean exists = c.moveToFirst();
		c.close();
		db.close();
		return exists;
	}

	public boolean save(DanChi d)
	{
		ContentValues values = new ContentValues();
		values.put("key", d.getKey());
		values.put("ps", d.getPs());
		values.put("pron", d.getPron());
		values.put("pos", d.getPos());
		values.put("acceptation", d.getAcceptation());
		SQLiteDatabase db = open();
		// insert returns the new row id, or -1 when the row is rejected; saving "hello" twice
		// gives true and then false.
		boolean saved = db.insert("danchi", null, values) != -1;
		db.close();
		return saved;
	}

	public List<DanChi> getData()
	{
		List<DanChi> list = new ArrayList<DanChi>();
		SQLiteDatabase db = open();
		// The column indexes 0 to 4 read below follow this select list. With no order by, rows
		// come back in whatever order SQLite returns them.
		Cursor c = db.rawQuery("select key, ps, pron, pos, acceptation from danchi", null);
		while (c.moveToNext())
		{
			DanChi d = new DanChi();
			d.setKey(c.getString(0));
			d.setPs(c.getString(1));
			d.setPron(c.getString(2));
			d.setPos(c.getString(3));
			d.setAcceptation(c.getString(4));
			list.add(d);
		}
		c.close();
		db.close();
		return list;
	}

	public boolean delete(String key)
	{
		SQLiteDatabase db = open();
		// delete returns the count of removed rows, which is 0 or 1 because key is unique; false
		// means the word was not saved.
		boolean deleted = db.delete("danchi", "key = ?", new String[]
		{ key }) > 0;
		db.close();
		return deleted;
	}
}
