/*
 * Makes a local SQLite database available from a zipped copy that ships as a raw resource.
 * getDatabase passes the database path under dataPath to openDatabase. When that file is absent,
 * openDatabase first writes the resource to a zip in the same folder (unless the zip is already
 * there), unzips it there, and then opens the file. Any failure is logged and yields null, so
 * callers must handle a null database.
 */
package com.xd.yq.wx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.LogUtil;
import com.xd.yq.wx.util.ZipUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper {
	/**
	 * Both the zip copy and the extracted database sit directly in this folder.
	 */
	public static final String dataPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.xd.yq.wx";

	private Context context;

	/**
	 * Size of each chunk read when copying the resource; a read of zero or fewer bytes ends the
	 * copy.
	 */
	private final int bufferSize = 400000;

	public DatabaseHelper(Context context) {
		this.context = context;
	}

	private SQLiteDatabase openDatabase(String databaseFilename) {
		SQLiteDatabase database = null;
		try {
			File file = new File(databaseFilename);
			if (!file.exists()){
				String zipFile=dataPath+"/"+"popinion.zip";
				File f=new File(zipFile);
				// A zip left by an earlier run is reused, so only the unzip step repeats.
				if(!f.exists()){
					InputStream inputStream = context.getResources().openRawResource(R.raw.popinion);
					FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
					byte[] buffer = new byte[bufferSize];
					int count = 0;
					while((count = inputStream.read(buffer)) > 0) {
						fileOutputStream.write(buffer, 0, count);
					}
					fileOutputStream.close();
					inputStream.close();
				}
				ZipUtil.unzip(f, dataPath+"/", true);
			}
			// A failed open is retried once after a 100 ms pause; a second failure reaches the
			// outer catches and null is returned.
			try
			{
				database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			}catch(Exception e){
				try {
					Thread.sleep(100);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			}
		} catch (FileNotFoundException e) {
			LogUtil.log("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.log("Database", "IO exception");
			e.printStackTrace();
		} catch (Exception e){
			LogUtil.log("Database", " exception");
			e.printStackTrace();
		}
		return database;
	}

	public SQLiteDatabase getDatabase() {
		return openDatabase(dataPath + "/" + "popinion.db");
	}
}
