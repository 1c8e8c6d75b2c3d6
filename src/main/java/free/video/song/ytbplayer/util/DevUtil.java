/*
 * Holds a process-wide context and answers device questions from it: a persisted random device ID,
 * model, brand, screen size, orientation, and whether an app op is allowed. setContext must run
 * before the ID and screen calls, since they read the stored context. Without it, screen size and
 * orientation fall back to defaults, and the ID path hands a null context to SPUtil. App op checks
 * go through reflection on AppOpsManager: an op constant is read by name, then checkOpNoThrow is
 * called with it.
 */
package free.video.song.ytbplayer.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DevUtil {

	private static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	/**
	 * A null argument is ignored; otherwise the application context is kept when there is one, so
	 * an activity passed in is not retained.
	 */
	public static void setContext(Context mContext) {
		if (mContext != null)
			if (mContext.getApplicationContext() == null)
				DevUtil.mContext = mContext;
			else
				DevUtil.mContext = mContext.getApplicationContext();
	}

	private static String devId;
	private static String createOnlyId(){
		return UUID.randomUUID().toString();
	}

	private static String getAppDevId(){
		SPUtil spUtil = new SPUtil(getContext());
		String id = spUtil.getAppDevId();
		if (id == null || id.length() == 0){
			id = createOnlyId();
			spUtil.setAppDevId(id);
		}
		return id;
	}
	/**
	 * The ID is cached in memory after the first call. That first call reads the ID saved through
	 * SPUtil, or creates and saves a random UUID when none is stored, so it stays the same across
	 * launches.
	 */
	public static String getDeviceId() {
		if (devId == null){
			String id = getAppDevId();
			if (id != null){

				devId = id;
			}
		}
		return devId;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}
	public static Point getScreenSize(){

		Point screenWH = new Point();
		Context context = getContext();
		if (context != null) {
			WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				wm.getDefaultDisplay().getSize(screenWH);
				return screenWH;
			}
		}

		// Default size when no window manager is available
		screenWH.x = 1080;
		screenWH.y = 1920;
		return screenWH;
	}
	public static int getScreenOrientation(){
		Context context = getContext();
		if (context != null)
			return context.getResources().getConfiguration().orientation;
		else
			return Configuration.ORIENTATION_PORTRAIT;
	}

	public final static String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";

	/**
	 * Looks up the named int field on AppOpsManager, such as OP_SYSTEM_ALERT_WINDOW, and checks
	 * that op for the calling UID; a missing or unreadable field returns false.
	 */
	public static boolean checkOp(Context context, String strOp) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

		try {
			int op = getFiledValue(appOps,strOp,int.class);
			return checkOp(context,op);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
			return false;
		}
	}
	private static <T> T getFiledValue(Object target, String filedName, Class<T> type) throws NoSuchFieldException, IllegalAccessException {
		Class<?> targetClass = AppOpsManager.class;
		return getFiledValue(targetClass,target,filedName,type);
	}
	private static <T> T getFiledValue(Class<?> targetClass, Object target, String filedName,Class<T> type) throws NoSuchFieldException, IllegalAccessException {
		Field declaredField1 = targetClass.getDeclaredField(filedName);
		declaredField1.setAccessible(true);
		return (T) declaredField1.get(target);
	}
	public static boolean checkOp(Context context, int op) {
		AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		try {
			// The method is called by reflection, and any lookup or invocation failure returns
			// false rather than throwing.
			Method method = AppOpsManager.class.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
			int result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
			return result == AppOpsManager.MODE_ALLOWED;
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			return false;
		}
	}
}
