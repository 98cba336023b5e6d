/*
 * Gives the app access to its SQLite database. The constructor opens a writable connection through
 * DatabaseOpenHelper and keeps it in the protected database field for subclasses such as
 * LeagueDao. The static checkDatabase creates the directory at dbPath and reports whether dbPath +
 * dbName exists. copyDatabase fills that file from the bundled asset named dbName. Paths are
 * joined as plain strings, so dbPath needs its trailing slash.
 */
package com.pellerio.soccerodds.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseManager {
	public static String dbPath = "/data/data/com.pellerio.soccerodds/databases/";
	public static String dbName = "soccerodds";
	protected DatabaseOpenHelper helper;
	protected SQLiteDatabase database;
	static Context context;

	public DatabaseManager(Context context) {
		helper = new DatabaseOpenHelper(context);
		// getWritableDatabase first runs DatabaseOpenHelper's onCreate or onUpgrade when the file
		// is new or at an older schema version.
		database = helper.getWritableDatabase();
		DatabaseManager.context = context;
	}

	public static void copyDatabase(Context context) {
		Log.i("copyDatabase", "Database is being copied to device!");
		byte[] buffer = new byte[1024];
		OutputStream myOutput = null;
		int length;
		// Open your local db as the input stream
		InputStream myInput = null;
		try {
			myInput = context.getResources().getAssets().open(dbName);
			// Transfer bytes from the input file to the output file
			Log.i("DB Path", "++++++++" + dbPath + dbName);
			myOutput = new FileOutputStream(dbPath + dbName);
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.close();
			myOutput.flush();
			myInput.close();
			Log.i("copyDatabase", "Copy database to device is successful!");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static boolean checkDatabase() {
		Log.i("checkDatabase", "here");
		File makeFile = new File(dbPath);
		makeFile.mkdirs();
		Log.i("checkDatabase", "filemaking :" + makeFile.mkdirs());

		File dbFile = new File(dbPath + dbName);
		Log.i("checkDatabase", "dbexist?" + dbFile.exists());
		return dbFile.exists();
	}

}
