/*
 * Reads and writes rows of the leagues table through the connection opened by DatabaseManager,
 * mapping between rows and NewLeague objects. Lookups and updates are keyed on the league_id
 * column, and the local id column is never written here. Inserts and updates always set isSelected
 * to 0. Only setSelected changes it, and getSelectedLeagues returns the rows where it equals 1.
 * Database errors are caught and logged, so callers get null, a shorter list or no change rather
 * than an exception.
 */
package com.pellerio.soccerodds.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pellerio.soccerodds.model.NewLeague;

import java.util.ArrayList;
import java.util.List;

public class LeagueDao extends DatabaseManager {

	public static String TABLE_NAME = "leagues";
	public static String COLUMN_ID = "id";
	public static String COLUMN_LEAGUE_ID = "league_id";
	public static String COLUMN_ENG_NAME = "eng_name";
	public static String COLUMN_MYAN_NAME = "myan_name";
	public static String COLUMN_IS_SELECTED = "isSelected";
	public static String COLUMN_IS_PAID = "isPaid";
	String TAG = "league";
	Context context2;

	public LeagueDao(Context context) {
		super(context);
		context2 = context;
	}

	/**
	 * When a match exists, the returned cursor is already on its first row, so callers can read
	 * columns directly. With no match it stays before the first row, and it is null if the query
	 * throws. The caller owns the cursor and must close it.
	 */
	public Cursor findByLeagueId(int league_id) {
		Cursor cursor = null;
		String request = "Select * from leagues Where  league_id = " + league_id;
		try {
			cursor = database.rawQuery(request, null);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
			}
		}

		return cursor;
	}

	/**
	 * isSelected is stored exactly as given, but getSelectedLeagues treats only 1 as selected. An
	 * unknown league_id updates no rows and raises no error.
	 */
	public void setSelected(int league_id, int isSelected) {
		String request = "Update leagues set isSelected = " + isSelected + " where league_id = " + league_id;
		try {
			database.execSQL(request);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
	}

	/**
	 * Matches rows on league_id = league.getId() and overwrites the names and isPaid. It also
	 * resets isSelected to 0, so a league the user had chosen becomes unselected. The logged
	 * result is the number of rows changed, which is 0 when the league is not stored yet.
	 */
	public void updateLeague(NewLeague league) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_LEAGUE_ID, league.getId());
		values.put(COLUMN_ENG_NAME, league.getEng_name());
		values.put(COLUMN_MYAN_NAME, league.getMyan_name());
		values.put(COLUMN_IS_SELECTED, 0);
		values.put(COLUMN_IS_PAID, league.getIs_paid());
		try {
			long result = database.update(TABLE_NAME, values, COLUMN_LEAGUE_ID + " = " + league.getId(), null);
			Log.i("_upDateCategoryButton_", "" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<NewLeague> getSelectedLeagues() {
		List<NewLeague> list = new ArrayList<NewLeague>();
		try {

			Cursor cursor = database.rawQuery("select * from leagues where isSelected = 1", null);

			// moveToFirst is false on an empty result, so the list stays empty. If an exception
			// occurs part-way, the rows read so far are still returned.
			if (cursor.moveToFirst()) {
				do {
					NewLeague league = new NewLeague();
					league.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LEAGUE_ID)));
					league.setEng_name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ENG_NAME)));
					league.setMyan_name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MYAN_NAME)));
					league.setIsChecked((cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_SELECTED))));
					league.setIs_paid(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_PAID)));
					list.add(league);
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		return list;
	}

	public void insertLeague(NewLeague league) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_LEAGUE_ID, league.getId());
		values.put(COLUMN_ENG_NAME, league.getEng_name());
		values.put(COLUMN_MYAN_NAME, league.getMyan_name());
		values.put(COLUMN_IS_SELECTED, 0);
		values.put(COLUMN_IS_PAID, league.getIs_paid());
		try {
			database.insert(TABLE_NAME, null, values);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}

	}

	public List<NewLeague> getAllLeagues() {
		List<NewLeague> list = new ArrayList<NewLeague>();
		try {

			Cursor cursor = database.rawQuery("select * from leagues", null);

			if (cursor.moveToFirst()) {
				do {
					NewLeague league = new NewLeague();
					league.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LEAGUE_ID)));
					league.setEng_name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ENG_NAME)));
					league.setMyan_name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MYAN_NAME)));
					league.setIsChecked((cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_SELECTED))));
					league.setIs_paid(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_PAID)));
					list.add(league);
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		return list;
	}

}
