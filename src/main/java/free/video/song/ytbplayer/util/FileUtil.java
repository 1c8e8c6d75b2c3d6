/*
 * File helpers for the app's internal config and cache directories and a public music folder, with
 * unique file naming, deletion and whole-file text reading and writing. The directory getters
 * create their folder when missing and take the context from DevUtil, so it must be set first. On
 * Android 11 and later, deleting a path only records it in a JSON list in shared preferences under
 * SP_delete_musics; the file itself is not removed.
 */
package free.video.song.ytbplayer.util;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.util.preferences.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

	public static File getConfigDir(){
		File conDir = new File(DevUtil.getContext().getFilesDir(),"con");
		if (!conDir.exists())
			conDir.mkdirs();
		return conDir;
	}
	public static File getCacheDir(){
		File cache = DevUtil.getContext().getCacheDir();
		if (!cache.exists())
			cache.mkdirs();
		return cache;
	}

	public static File getSoundDir(){
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),"YouPlayer/");
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
	public static String getNewMediaPath(String oldFilePath){
		if (oldFilePath == null){
			return getNewMediaPath("");
		}else {
			return getOnlyFile(getSoundDir(),new File(oldFilePath).getName(),false).getAbsolutePath();
		}
	}
	/**
	 * If the name is taken, or mustSameFileName is true, tries name_1 up to name_999 with the
	 * lowercased suffix, so an existing Song.MP3 yields Song_1.mp3 if that is free. When all 999
	 * exist, the last candidate is returned even though it exists.
	 */
	public static File getOnlyFile(File parent, String fileName, boolean mustSameFileName) {
		File f;
		f = new File(parent,fileName);

		if (mustSameFileName || f.exists()) {
			String suf = getDotSuffix(fileName);
			int index = fileName.lastIndexOf('.');
			if (index >= 0)
				fileName = fileName.substring(0,index);

			for (int i = 1;i < 1000; i++){
				f = new File(parent, fileName + "_" + i + suf);
				if (!f.exists()){
					return f;
				}
			}
		}
		return f;
	}
	public static String getDotSuffix(String fileName){
		int index = fileName.lastIndexOf('.');
		if (index < 0)
			return "";
		else {
			return fileName.substring(index).toLowerCase();
		}
	}

	public static void deleteFile(File f){
		f.delete();
	}

	public static boolean forceDelete(File f) {
		boolean result = false;
		int tryCount = 0;
		// Makes up to 10 attempts, each after a garbage collection request. If all fail, the file
		// is marked for deletion when the JVM exits and false is returned.
		while (!result && tryCount++ < 10) {
			System.gc();
			result = f.delete();
		}
		if (!result){
			f.deleteOnExit();
		}
		return result;
	}

	/**
	 * 删除系统文件
	 */
	public static boolean deleteFile(String localFileName, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			String sp_delete_musics = SPUtils.getString(App.instance, "SP_delete_musics", "");
			Gson gson = new Gson();
			/*
			数据格式数：[
			"/storage/emulated/0/Music/Limitless.mp3",
			"/storage/emulated/0/Music/Limitless.mp3"
			]
			 */
			ArrayList<String> list;
			// Each call appends, so the same path can appear more than once, and true is returned
			// even though nothing is deleted here.
			if (TextUtils.isEmpty(sp_delete_musics)) {
				list = new ArrayList<>();
			} else {
				list = gson.fromJson(sp_delete_musics, new TypeToken<List<String>>() {
				}.getType());
			}
			//添加到集合中
			list.add(localFileName);

			//存储到SP中
			String json = gson.toJson(list);
			SPUtils.putString(App.instance, "SP_delete_musics", json);

		} else {
			return FileUtil.deleteFile(localFileName);
		}
		return true;
	}


	/**
	 * 删除系统文件
	 */
	public static boolean deleteFile(String localFileName) {
		boolean deleteFiled = false;
		File localFile = new File(localFileName);
		// Only an existing regular file is deleted; a directory or missing path returns false.
		if (localFile.isFile() && localFile.exists()) {
			KLog.d("localFile-Path-" + localFile.getPath()
					+ "Ab " + localFile.getAbsolutePath());
			KLog.d("localFile-File-" + localFile
					+ "Ab "+ localFile.getAbsoluteFile());
			deleteFiled = localFile.delete();
		}
		KLog.d("文件" + localFileName + "是否删除成功：" + deleteFiled);
		return deleteFiled;
	}

	public static String getContent4File(File file){
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// Reads at most available() bytes in a single read call. An empty file gives a
			// zero-length buffer, read returns 0, and the result is an empty string rather than
			// null.
			byte [] buf = new byte[in.available()];
			int len = in.read(buf);
			if (len == -1){
				return null;
			}else {
				return new String(buf,0,len,StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public static void save2File(String ctx,File file){
		// Writes on a new thread and returns at once, overwriting the file; errors are only
		// printed, so the caller never learns the outcome.
		new Thread(){
			@Override
			public void run() {
				super.run();
				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(ctx.getBytes(StandardCharsets.UTF_8));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fileOutputStream != null)
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		}.start();
	}

	public static String getAlbum(String path){
		File file = new File(path);
		// Returns the name of the containing folder, such as Music for a file inside a Music
		// directory, or an empty string when the file does not exist.
		if (file.exists()){
			File parentFile = file.getParentFile();
			return parentFile.getName();
		}
		return "";
	}
}
