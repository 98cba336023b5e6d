/*
 * Opens the "soccerodds" database at schema version 2 and shapes its leagues table. A fresh
 * database gets leagues with the isPaid column. An upgrade rebuilds the existing table to add
 * isPaid and copies the old rows across.
 */
package com.pellerio.soccerodds.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context) {
		super(context, "soccerodds", null, 2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The rebuild runs whatever oldVersion and newVersion are.
		upgradeLeagueTable(db);
	}

	// Rebuilds the leagues table with the added isPaid column, keeping existing rows
	private void upgradeLeagueTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tempLeagueTable (id INTEGER PRIMARY KEY, league_id INTEGER, eng_name TEXT, myan_name TEXT, isSelected INTEGER)");
		db.execSQL("INSERT INTO tempLeagueTable SELECT id,league_id,eng_name,myan_name,isSelected FROM leagues");
		db.execSQL("DROP TABLE leagues");
		db.execSQL("CREATE TABLE leagues (id INTEGER PRIMARY KEY, league_id INTEGER, eng_name TEXT, myan_name TEXT, isSelected INTEGER, isPaid INTEGER)");
		// Every copied row gets isPaid 0, so leagues carried over from the older table start as
		// unpaid.
		db.execSQL("INSERT INTO leagues SELECT id,league_id,eng_name,myan_name,isSelected,0 FROM tempLeagueTable");
		db.execSQL("DROP TABLE tempLeagueTable");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("DROP TABLE leagues");
		db.execSQL("CREATE TABLE leagues (id INTEGER PRIMARY KEY, league_id INTEGER, eng_name TEXT, myan_name TEXT, isSelected INTEGER, isPaid INTEGER)");
	}
}
