/*
 * Hosts the Unity player and exposes public methods that start helper activities, check or request
 * runtime permissions, and report device and network details. onCreate stores the application
 * context in a static field that CheckPermission, JumpToOtherPackage and InstallApk read, so those
 * calls depend on onCreate having run first. A call that needs a permission either starts its work
 * at once or requests the permission; onRequestPermissionsResult then finishes the job. For the
 * avatar picker it starts an intent parked in avaterIntent. For phone state it sends the device id
 * to the Unity object "PhonePlatform". The splash image added at creation stays over the player
 * until ShowWelcomeVideo hides it.
 */
package com.elnotro.bakecake;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elnotro.learncolor.CommonUtil;
import com.elnotro.learncolor.DeviceUtil;
import com.elnotro.learncolor.FileProvider7;
import com.elnotro.learncolor.NetworkUtils;
import com.elnotro.learncolor.PicUtils;
import com.elnotro.learncolor.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Application context, kept static so GetContext works without an instance; it is null until
	 * the first onCreate.
	 */
	private static Context context = null;
	/**
	 * Request codes passed to requestPermissions and matched in onRequestPermissionsResult, so the
	 * three values must stay distinct.
	 */
	private static final int ASK_FOR_PHOTO = 1000; // 读取文件权限
	private static final int ASK_FOR_CAMERA = 1001; // 启动相机权限
	private static final int ASK_FOR_READ_PHONE_STATE = 1002; // 读取手机信息权限

	/**
	 * Avatar picker intent waiting on a permission grant: SettingAvaterFormMobile sets it, and it
	 * is cleared once started or after any camera or album permission result.
	 */
	Intent avaterIntent = null;

	/**
	 * Splash view laid over the Unity player by SetWelcomeImage; ShowWelcomeVideo hides it, so
	 * that method must run after onCreate.
	 */
	private  ImageView  imageView; 

	@Override protected void onCreate(Bundle bundle )
	{
		super.onCreate(bundle);
		
		// Must come before SetWelcomeImage, which builds its ImageView from GetContext().
		context = getApplicationContext();
		
		SetWelcomeImage();
	}	
	
	/**
	 * Hides the navigation and status bars. API 12 to 18 get hide-navigation plus fullscreen, and
	 * API 19 and up also get immersive sticky, so swiped-in bars hide again by themselves. API 11
	 * and below are left unchanged.
	 */
	public static void HideBottomUIMenu(Activity activity)
	{  
	    //隐藏虚拟按键，并且全屏  
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{ // lower api
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}	  
	}
	
	public static Context GetContext(){
		return  context;
	}
	
	public void SetWelcomeImage(){
		imageView = new ImageView(GetContext());
		imageView.setImageResource(R.drawable.splashpic);
		
		// mUnityPlayer comes from UnityPlayerActivity; adding the image as a child draws it on top
		// of the player's own views.
		mUnityPlayer.addView(imageView);
	}
	
	public void ShowWelcomeVideo(){	
		// Open type "logo" makes VideoPlayActivity play the bundled logo video, and the object and
		// function names are handed to its U3DCallback for the end-of-video message.
		Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
		intent.putExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString(), "logo");
		intent.putExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString(), "Client");
		intent.putExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString(), "OnLogoVideoOver");
		startActivity(intent);
		
		imageView.setVisibility(View.GONE);
	}
	
	public void MakeToast(String strContent){
		Toast.makeText(this, strContent, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 设置头像
	 * 
	 * @param strObjectName
	 *            回调对象名
	 * @param strFuncName
	 *            回调函数名
	 * @param strFileName
	 *            保存的头像名
	 * @param strTypeName
	 *            拍照或者打开手机相册的序号
	 */
	public void SettingAvaterFormMobile(String strObjectName, String strFuncName, String strFileName, String strTypeName)
	{
		// All four arguments are required; if any is null, all four are logged and nothing is
		// started.
		if (strFileName == null || strObjectName == null || strFuncName == null
				|| strTypeName == null)
		{
			PicUtils.Log("at  [SettingAvaterFormMobile],some string is null!");
			PicUtils.Log("strObjectName = " + strObjectName);
			PicUtils.Log("strFuncName = " + strFuncName);
			PicUtils.Log("strFileName = " + strFileName);
			PicUtils.Log("strTypeName = " + strTypeName);
			return;
		}
		
		// PicUtils is launched as an activity; the extras carry the callback target, the file name
		// to save and the open type.
		avaterIntent = new Intent(MainActivity.this, PicUtils.class);

        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString(),strObjectName);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString(),strFuncName);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_FileName.toString(),strFileName);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString(),strTypeName);
        
        // "1" needs camera permission and "2" needs external storage write permission. Any other
        // value builds the intent but starts nothing.
        if(strTypeName.equals("1"))
    	{
        	
        	if(CheckPermission(Manifest.permission.CAMERA))
            {
            	startActivity(avaterIntent);
            	// Cleared so a later permission result cannot launch the picker a second time.
            	avaterIntent = null;
            }
        	else{
        		// The intent stays in avaterIntent until onRequestPermissionsResult handles
        		// ASK_FOR_CAMERA.
        		RequestPermission(Manifest.permission.CAMERA, ASK_FOR_CAMERA);
        	}
    	}
		else if(strTypeName.equals("2"))
    	{
			if(CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				startActivity(avaterIntent);
            	avaterIntent = null;
			}
			else
			{
				RequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, ASK_FOR_PHOTO);
			}
    	}
	}	
	
	/**
	 * Refreshes the static context, then reports through CheckPermission whether external storage
	 * write permission is held.
	 */
	public boolean IsDownLoadGranted(){
		
		context = getApplicationContext();
		PackageManager pm = context.getPackageManager();

        try {
        	PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        	int target = pi.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	/**
	 * 保存图片到相册
	 * 
	 * @param apppath
	 *            应用路径
	 * @param fileName
	 *            存储的文件名字
	 */
	public void SavePhoto(String apppath, String fileName)
	{
		PicUtils.SavePhoto(this, apppath, fileName);
	}
	
	/**
	 * 网页界面
	 * 
	 * @param sUrl
	 *            启动地址
	 * @param sTitle
	 *            标题
	 */
	public void ShowWebView(String sUrl,String sTitle)
	{
		// URL and title go under the CommonUtil keys that WebViewActivity reads back in its
		// onCreate.
		Intent mIntent = new Intent(MainActivity.this, WebViewActivity.class);

	    mIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_WebviewUrl.toString(),sUrl);
	    mIntent.putExtra(CommonUtil.ENUM_PARAM.eParma_Title.toString(), sTitle);
	    startActivity(mIntent);
	}
	
	public void UmengInit(String channelId, String url){
	
		
	}
	
	/**
	 * Takes a package id. It opens it first through the market scheme, which an installed store
	 * app can handle, then through the Play Store web page; if neither resolves, nothing happens.
	 */
	public void GoAPPStore(String url)
	{      
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		
		// 优先跳转到应用市场
		mIntent.setData(Uri.parse("market://details?id=" + url)); 
		// resolveActivity returns null when no installed activity handles the URI; checking first
		// keeps startActivity from failing.
		if (mIntent.resolveActivity(getPackageManager()) != null)
		{      
			startActivity(mIntent);
			return;
		}  
		
		// 跳转到web页面
        mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+url)); 
        if (mIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(mIntent);
            return;
        }
	}
	
	public int GetNetworkType()
	{
		return NetworkUtils.GetNetWorkType(this);
	}

	public String GetSystemVersion()
	{
		// Returns the user-visible release string, such as "8.1.0", not the API level.
		return android.os.Build.VERSION.RELEASE;
	}

	public boolean CopyTextToClipboard(String text)
	{
		return DeviceUtil.CopyTextToClipboard(this, text);
	}
	
	public boolean IsInstalledPackage(String packageName)
	{
		return DeviceUtil.IsInstalledPackage(packageName);
	}
	
	public void JumpToOtherPackage(String packageName)
	{
		// A null or empty package name returns quietly.
		if (packageName == null || packageName.length() == 0)
		{
			return;
		}

		// Any exception from looking up or launching the package's start intent is turned into a
		// short "not installed" toast instead of propagating.
		try
		{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			startActivity(intent);
		}
		catch (Exception e)
		{
			Toast.makeText(context, "没有安装", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns the id only when READ_PHONE_STATE is already held. Otherwise it returns "" and
	 * requests the permission, and the id arrives later through UnitySendMessage, so callers must
	 * accept an empty result.
	 */
	public String GetDeviceUuid()
	{
		String uuid = "";
		boolean check = CheckPermission(Manifest.permission.READ_PHONE_STATE);
		if (check)
		{
			uuid = DeviceUtil.GetDeviceUuid();
		}
		else
		{
			RequestPermission(Manifest.permission.READ_PHONE_STATE,
					ASK_FOR_READ_PHONE_STATE);
		}

		return uuid; 
	}

	public int GetTotalRam()
	{
		return DeviceUtil.GetTotalRam();
	}

	public int GetMaxCPUFreq()
	{
		return DeviceUtil.GetMaxCpuFreq();
	}

	/**
	 * Probes the microphone: 44100 Hz mono 16-bit PCM with a buffer 100 times the minimum size,
	 * then start, then one read of a minimum-size chunk. It returns true only if recording starts
	 * and the read yields more than zero samples; each return after construction stops and/or
	 * releases the recorder.
	 */
	public boolean getRecordState()
	{
		boolean canUse = true;
		int frequency = 44100;
		int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
		int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);
		AudioRecord mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency,
				channelConfiguration, audioEncoding, bufferSize * 100);
		// getMinBufferSize counts bytes, but the array holds that many shorts, so the read asks
		// for that many 16-bit samples.
		short[] buffer = new short[bufferSize];
		try
		{
			mAudioRecord.startRecording();
		}
		catch (Exception e)
		{
			if (mAudioRecord != null)
			{
				mAudioRecord.release();
			}
			return false;
		}
		if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
		{
			if (mAudioRecord != null)
			{	
				mAudioRecord.stop();
				mAudioRecord.release();
			}
			return false;
		}
		int r = mAudioRecord.read(buffer, 0, buffer.length);// 读不到数据说明无法录音
		if (r <= 0)
		{
			if (mAudioRecord != null)
			{
				mAudioRecord.stop();
				mAudioRecord.release();
			}
			return false;
		}

		if (mAudioRecord != null)
		{
			mAudioRecord.stop();
			mAudioRecord.release();
		}

		return canUse;
	}

	// 检查权限
	private boolean CheckPermission(String strPermission)
	{
		boolean check = true;

		// 取不到targetSdkVersion时按22处理
		int target = Build.VERSION_CODES.LOLLIPOP_MR1;
		// Reads the static context, so this depends on onCreate having run.
		PackageManager pm = context.getPackageManager();

        try {
        	PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        	target = pi.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (target >= Build.VERSION_CODES.M)
			{
				if (context.checkSelfPermission(strPermission) == PackageManager.PERMISSION_GRANTED)
				{
					check = true;
				}
				else
				{
					check = false;
				}
			}
			else
			{
				if (PermissionChecker.checkSelfPermission(context, strPermission) == PackageManager.PERMISSION_GRANTED)
				{
					check = true;
				}
				else
				{
					check = false;
				}
			}
		}

		return check;
	}

	// 请求权限
	private void RequestPermission(String strPermission, int type)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{   
			// Asked every time: before the first request the rationale flag is false too. After
			// "never ask again" the system denies at once and onRequestPermissionsResult toasts.
			requestPermissions(new String[] { strPermission }, type);
		}
		else
		{
			Toast.makeText(this, "请在【设置】中开启权限", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// Each request asks for a single permission, so only grantResults[0] matters; an empty
		// array, as when the request is interrupted, counts as denied.
		switch (requestCode)
		{
		case ASK_FOR_CAMERA: // 拍照
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				if(avaterIntent != null)
				{
					startActivity(avaterIntent);
				}					
			}
			else
			{
				Toast.makeText(this, "请在【设置】中开启权限", Toast.LENGTH_SHORT).show();
			}
			// Cleared on grant and on denial, so a stale picker intent is never reused by a later
			// request.
			avaterIntent = null;
			break;

		case ASK_FOR_PHOTO: // 打开相册
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				if(avaterIntent != null)
				{
					startActivity(avaterIntent);
				}					
			}
			else
			{
				Toast.makeText(this, "请在【设置】中开启权限", Toast.LENGTH_SHORT).show();
			}
			avaterIntent = null;
			break;

		case ASK_FOR_READ_PHONE_STATE: // 读取手机信息
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				String uuid = DeviceUtil.GetDeviceUuid();

				// Delivers the id to method "ReceiveDeviceUuid" on Unity object "PhonePlatform",
				// completing the request that GetDeviceUuid answered with "".
				UnityPlayer.UnitySendMessage("PhonePlatform", "ReceiveDeviceUuid", uuid);
			}
			else
			{
				Toast.makeText(this, "请在【设置】中开启权限", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	public void InstallApk(String apkName)
	{
		// For example, "game.apk" resolves to the app's external files directory, then
		// "Apk/game.apk".
		String filePath = context.getExternalFilesDir("Apk") + "/" + apkName;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FileProvider7 fills in the intent's data and type for the APK file; NEW_TASK is set
		// because the start goes through the shared context setup.
		FileProvider7.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", new File(filePath), true);
		startActivity(intent);
	}
}
