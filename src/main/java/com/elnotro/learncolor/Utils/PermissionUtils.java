/*
 * Checks and requests Android runtime permissions through the context held by MainActivity. It
 * uses the platform call on API 23 and up and the support-library call below it. A camera
 * permission that reports as granted is then confirmed by actually opening the camera through
 * checkCameraPermissions. Results of a request come back through onRequestPermissionsResult, which
 * sorts each permission into a PermissionListener callback. That method reacts only to the code
 * held in REQUEST_CODE_PERMISSION, so requests meant for it must use that code.
 */
package com.elnotro.learncolor.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.elnotro.learncolor.MainActivity;

import java.lang.reflect.Field;

public class PermissionUtils {

	/**
	 * Only results carrying this code are dispatched by onRequestPermissionsResult; any other
	 * request code is ignored there.
	 */
	private static final int REQUEST_CODE_PERMISSION = 666;

	private PermissionUtils() {
	}


	private static Context getContext() {

		// Every check below goes through this static context, so MainActivity must have set it
		// before any check runs.
		return MainActivity.GetContext();
	}

	/**
	 * 判断权限集合
	 * 执行到相应权限就立刻返回false
	 *
	 * @param permissions 权限
	 * @return 是否全部授权
	 */
	public static boolean checkPermissions(String... permissions) {
		// Stops at the first permission that is not granted; with no arguments the loop is skipped
		// and the result is true.
		for (String per : permissions) {
			if(!checkPermission(per))
			 return false;
		}
		return true;
	}

	public static boolean checkPermission(String perm)
	{
		boolean isAccept = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (getContext().checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
				isAccept = false;
		}
		else {
			int res = PermissionChecker.checkSelfPermission(getContext(), perm);
			if (res != PermissionChecker.PERMISSION_GRANTED) {
				isAccept = false;
			}
		}
		// 相机权限额外通过实际打开相机来确认
		if (isAccept && (perm.equals(Manifest.permission.CAMERA) || perm.equals(Manifest.permission_group.CAMERA)))
			isAccept = checkCameraPermissions();

		return isAccept;
	}

	// 通过打开相机检查相机权限
	private static boolean checkCameraPermissions() {
		// Any exception from opening, configuring or reflecting on the camera turns the result
		// into false, and the camera is released in finally either way so it is not left open.
		boolean canUse = true;
		Camera mCamera = null;
		try {
			//调用open()打开后置摄像头，并直接重新设置参数，以此判断是否有摄像头权限
			mCamera = Camera.open();
			Camera.Parameters mParameters;
			mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
			// On ColorOS and FuntouchOS from API 23, the granted state is read from the Camera
			// object's private mHasPermission field by reflection, rather than being taken from
			// the fact that open() succeeded.
			if((OSUtils.getRomType() == OSUtils.ROM.ColorOS || OSUtils.getRomType() == OSUtils.ROM.FuntouchOS)
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				if (mCamera == null)
					mCamera = Camera.open();

				//通过反射读取相机的 mHasPermission 字段
				Class mCameraClass = mCamera.getClass();
				Field field = mCameraClass.getDeclaredField("mHasPermission");
				field.setAccessible(true);
				canUse = (Boolean) field.get(mCamera);
			}
		}
		catch (Exception e) {
			canUse = false;
		} finally {
			if (mCamera != null) {
				mCamera.release();
			}
		}
		return canUse;
	}

	public static void requestPermission(Activity activity, String permission, int requestCode) {
		requestPermissions(activity, new String[]{permission}, requestCode);
	}

	/**
	 * 请求权限集合
	 *
	 * @param permissions 权限
	 * @param requestCode 请求码
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			activity.requestPermissions(permissions, requestCode);
		else
		{
			ActivityCompat.requestPermissions(activity, permissions, requestCode);
		}

	}

	/**
	 * 判断是否需要向用户说明申请该权限的原因
	 *
	 * @param activity 上下文
	 * @param permission 权限
	 * @return 是否需要提示用户
	 */
	public static boolean isPermissionNeverAsked(Activity activity, String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return activity.shouldShowRequestPermissionRationale(permission);
		else
			return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	/**
	 * 检测权限申请结果，是否授权，并执行相应操作
	 *
	 * @param requestCode 请求码
	 * @param permissions 权限
	 * @param grantResults 授权信息
	 * @param listener 相对操作
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
			PermissionListener listener) {
		if (REQUEST_CODE_PERMISSION == requestCode) {
			for (int i = 0; i < permissions.length; i++) {
				// grantResults is indexed in step with permissions, so both arrays are expected to
				// have the same length.
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) { //同意了授权
					listener.onGranted(permissions[i]);
				} else {
					// A refusal where the rationale should still be shown reports
					// neverAskCheckedOnce as false; a refusal with no rationale, as after 'never
					// ask again', reports true.
					if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) { // 这表示用户仅仅点击了授权框的拒绝
						listener.onDenied(permissions[i], false); // 授权失败，需要重新提示用户授权
					} else {
						listener.onDenied(permissions[i], true); //'Never ask again' Checked ，这表示用户已经拒绝授权并且点击了不再提示的框框
					}
				}
			}
		}
	}

	/**
	 * 授权后的一些操作
	 */
	public interface PermissionListener {

		void onGranted(String permission);  // 直接同意授权的情况

		void onDenied(String permission, boolean neverAskCheckedOnce); // 拒绝授权,可能最起码选择了一次拒绝 或者多次拒绝并且选择了不再提示

		void onBeforeAndroidM(String permission);  // Android 6.0 以前 直接默认同意授权的情况
	}
}
