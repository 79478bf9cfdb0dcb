/*
 * Reads and writes a Persistable through a private app file. A version header comes first, and it
 * chooses between the readLegacy and read paths.
 */
package com.app.game;

import android.content.Context;

import com.app.game.util.VersionHeader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveStorage {
	
	/** 从内部存储的文件中加载数据 */
	public static void loadFromFile(Persistable obj, Context ctx, String fileName) {
	   
		try (FileInputStream in = ctx.openFileInput(fileName)) {
				if (in != null) {
					int version = VersionHeader.read(in);
					if (version == 0) {
						obj.readLegacy(in);
					}
					else if (ScreenConfig.isZero(version)) {
						obj.read(in);
					}
				}	
		} catch (IOException ioe) {
			// A missing or unreadable file is only logged.
			ioe.printStackTrace();			   		
		}
		// Runs even when loading failed or the file was absent, so obj always ends in its reset
		// state.
		obj.reset();
	}
	
	/** 将数据保存到内部存储的文件中 */
	public static void saveToFile(Persistable obj, Context ctx, String fileName) {
		try (FileOutputStream out = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			VersionHeader.write(0, out);
			obj.write(out);
			out.flush();
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
