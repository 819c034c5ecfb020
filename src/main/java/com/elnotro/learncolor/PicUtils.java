/*
 * Lets a caller pick a picture from the camera or the gallery, crops it to a 300 by 300 square,
 * and reports the outcome. Intent extras give the output file name, the callback target and the
 * opening mode. Each step is started with startActivityForResult, using a CommonUtil.ENUM_RESULT
 * ordinal as the request code, and onActivityResult routes on that code. Camera or gallery leads
 * to the crop step, and the crop step leads to cleanup and a success message. The static helpers
 * copy an image file into the shared photo collection: through a pending MediaStore entry on
 * Android 10 and up, or into DCIM/Camera with a media-scan broadcast on older systems.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪
 */
public class PicUtils extends Activity
{
    private static final String TAG = "PicUtils";
    private static final String IMAGE_UNSPECIFIED = "image/*";


    /**
     * Static, so every instance shares one target. Each onCreate rebuilds it from the intent
     * extras, a recreated activity included, so a result that arrives after recreation still
     * reaches the caller.
     */
    private static U3DCallback callback;

    /**
     * Base name for two paths: the capture file (with "_Cam" appended) in the external Pictures
     * folder, and the crop output in the root of the external files folder.
     */
    private String imageFileName ;
    @Override 
    protected void onCreate(Bundle savedInstanceState)
    {        
        super.onCreate(savedInstanceState);

        imageFileName = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_FileName.toString()); // 存储文件名字
        String ObjectName = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString());// 对象名
        String FuncName = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString()); // 回调函数

        callback = new U3DCallback(ObjectName, FuncName);
        String OpenType = getIntent().getStringExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString()); // 打开方式
        // Only "1" (camera) and "2" (album) start anything; any other value, including null,
        // leaves this activity open with no request pending. A recreated activity (saved state
        // given) already has its request out, and its result still arrives here.
        if (savedInstanceState == null)
        {
            SetAvaterFormMobile(OpenType); // 调用相机或相册
        }
         
    } 
    
    public void SetAvaterFormMobile(String way) 
    {
        if ("1".equals(way))
        {  
            OpenCamera();
        } 
        else if ("2".equals(way))
        {
            OpenAlbum(); 
        }
    }
    
    private void OpenCamera() 
    {  
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
        Context context = MainActivity.GetContext();
        
        // The capture file is reached through a content uri so the camera app can write into this
        // app's folder. onActivityResult rebuilds the same path to crop it and later to delete it.
        Uri uri = FileProvider7.getUriForFile(this, new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName + "_Cam"));
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, CommonUtil.ENUM_RESULT.eResult_Camera.ordinal());  
    } 
    

    private void OpenAlbum()
    {
        // Picks from the shared image collection; the chosen item's uri comes back in the result
        // intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, CommonUtil.ENUM_RESULT.eResult_Picture.ordinal());


    } 

    
    /**
     * Result codes other than OK, canceled or FIRST_USER match no branch: the activity stays open
     * and only super is called.
     */
    @Override
    protected void onActivityResult(int Request, int Result, Intent data)
    { 
        // Both cancellation and a FIRST_USER result end the flow with a failure message. Finishing
        // here keeps the caller from waiting on a request that will never complete.
        if (Result == RESULT_CANCELED || Result == RESULT_FIRST_USER)  
        {  
            callback.SendMessage(CommonUtil.ENUM_RESULT.eResult_Failed.toString()); // 通知失败
            finish(); 
            return;
        } 
        else if (Result == RESULT_OK)  
        {  
            // Enum ordinals are distinct, so each request code matches at most one branch.
            if (Request == CommonUtil.ENUM_RESULT.eResult_Camera.ordinal())
            {  
                Context context = MainActivity.GetContext();

                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName + "_Cam");
                // The crop step is handed the FileProvider uri the capture was written to: the
                // MediaStore takes no file path (_data) from apps on Android 10 and up.
                Uri contentUri = FileProvider7.getUriForFile(this, file);
                __PictureScaleHandle(contentUri);

 
            } 
            else if (Request == CommonUtil.ENUM_RESULT.eResult_Picture.ordinal())
            {  
                // On this path data.getData() is the uri of the picked image, and it goes straight
                // to cropping.
                __PictureScaleHandle(data.getData());

            } 
            else if(Request == CommonUtil.ENUM_RESULT.eResult_Success.ordinal())
            {  
                // The crop step is done. The capture file is deleted only if it exists, because
                // the gallery path never creates it.
                Context context = MainActivity.GetContext();

                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName + "_Cam");

                if (file.exists()) 
                {
                    file.delete();
                }
                callback.SendMessage(CommonUtil.ENUM_RESULT.eResult_Success.toString()); // 设置成功，告知U3D
                
                finish();  
                
            }  
        } 
        
        super.onActivityResult(Request, Result, data);
    }


    /**
     * Starts the system crop action on the given uri with a 1:1 aspect ratio. The output is
     * written to a file uri built from imageFileName, and the request code routes the result to
     * the success branch.
     */
    private void __PictureScaleHandle(Uri outUri)
    { 
         Intent intent = new Intent("com.android.camera.action.CROP");
         // The crop app gets read and write grants on the source uri, which it needs for the
         // FileProvider uri from the camera path.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪数据类型
        intent.setDataAndType(outUri, IMAGE_UNSPECIFIED);
        // 设置为true，才可以从Intent中获取裁剪的图片数据
        intent.putExtra("crop", "true");
        // 设置输出的高宽比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // Together with the 1:1 aspect, this asks for an output of exactly 300 by 300 pixels.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);


        File basePath = MainActivity.GetContext().getExternalFilesDir(""); // 存储路径
        // Even with the leading "/", java.io.File treats the name as a child of basePath, not as
        // an absolute path.
        Uri outFileUri = Uri.fromFile(new File(basePath, "/" + imageFileName));
        
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);// 裁剪后图片的存储路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图像输出格式
        startActivityForResult(intent, CommonUtil.ENUM_RESULT.eResult_Success.ordinal());  
    } 

    /**
     * Writes a bitmap as PNG to the same path the crop step targets. The quality value of 100 has
     * no effect, because PNG is lossless.
     */
    private void __SavePicture(Bitmap output) throws IOException
    {
        FileOutputStream stream = null;
        try
        {
            File basePath = MainActivity.GetContext().getExternalFilesDir(""); // 存储路径
            File f = new File(basePath, "/" + imageFileName);
            stream = new FileOutputStream(f);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
         
        output.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try
        {
            stream.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    } 
    
    


    /**
     * Decodes the file, saves it under the name key through the version-specific helper, and shows
     * a toast only if the save succeeds.
     */
    public static boolean SavePhoto(Activity activity, String pictureName, String key)
    {
        String fileName = "";
        // A key is appended only when the name lacks it. For example, pictureName "a/b" with key
        // "k1" gives "a/bk1.png", while "a/bk1.png" is used unchanged.
        if (!pictureName.contains(key))
        {
            fileName = pictureName + key + ".png";
        }
        else
        {

            fileName = pictureName;
        }
        
        Bitmap bitmap = null;

        try
        {
            // BitmapFactory.decodeFile usually returns null on an unreadable file instead of
            // throwing, so bitmap can be null after this block.
            bitmap = BitmapFactory.decodeFile(fileName);

        }
        catch(Exception e)
        {
            Log.w(TAG, "catch exception when BitmapFactory.decodeFile", e);
            return false;
        }

        boolean isSuccess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {  
            isSuccess = saveImageInQ(activity.getContentResolver(),  bitmap, key);
        }
        else
        {
            isSuccess = saveImageLegacy(bitmap, key);

        }
        if (isSuccess)
        {
            Toast.makeText(activity, "照片已保存到相册", Toast.LENGTH_SHORT).show();
        }
        return isSuccess;
    }

    /**
     * Inserts a row into the shared image collection, streams JPEG bytes into it, and then
     * publishes it. The display name is key with no extension.
     */
    private static boolean saveImageInQ(ContentResolver cr, Bitmap bitmap, String key)
    {
        long timeStamp = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, key);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // MediaStore dates are in seconds, so 5250 ms becomes 5.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeStamp / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeStamp / 1000);
        // While IS_PENDING is 1, other apps cannot see the half-written entry.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try
        {
            // try-with-resources closes the stream before the entry is published below, so readers
            // never see a partial file.
            try (OutputStream out = cr.openOutputStream(uri))
            {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                {
                    throw new IOException("Bitmap.compress failed");
                }
            }
            values.clear();
            // Setting IS_PENDING back to 0 makes the finished image visible in galleries.
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
            cr.update(uri, values, null, null);
            return true;
        }
        catch (Exception e)
        {
            Log.w(TAG, "Failed to insert image", e);
            // Don't leave an orphan entry in the MediaStore
            cr.delete(uri, null, null);
            return false;
        }
    }

    /**
     * Writes key + ".jpg" into DCIM/Camera on external storage. It returns true only when the
     * open, compress, flush and close steps all succeed.
     */
    private static boolean saveImageLegacy(Bitmap bitmap, String key)
    {
        File file = null;
        try
        {
            file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!file.exists())
            {
                // mkdir creates only the final "Camera" level, and its return value is not
                // checked.
                file.mkdir();
            }
        }
        catch(Exception e)
        {
            Log.w(TAG, "catch exception when check DCIM/Camera:" + e.toString());
            return false;
        }




        // FileOutputStream overwrites any existing file of the same name.
        File f = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", key + ".jpg");
        if (null != bitmap)
        {
            FileOutputStream fOut = null;
            try
            {
                fOut = new FileOutputStream(f);
            }
            catch (FileNotFoundException e)
            {
                Log.w(TAG, "catch exception when new FileOutputStream:" + e.toString());
                return false;
            }
            // The compress result is checked only after the stream has been flushed and closed, so
            // the file handle is released even when encoding fails.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try
            {
                fOut.flush();
            }
            catch (IOException e)
            {
                Log.w(TAG, "catch exception when FileOutputStream.flush:" + e.toString());
                try
                {
                    fOut.close();
                }
                catch (IOException closeError)
                {
                    Log.w(TAG, "catch exception when FileOutputStream.close:" + closeError.toString());
                }
                return false;
            }
            try
            {
                fOut.close();
            }
            catch (IOException e)
            {
                Log.w(TAG, "catch exception when FileOutputStream.close:" + e.toString());
                return false;
            }
            if (!compressed)
            {
                Log.w(TAG, "Bitmap.compress failed");
                return false;
            }

            // After recycle the bitmap's pixels are released, and callers must not draw or
            // compress it again.
            bitmap.recycle();
            // The scan broadcast gets the new file indexed, so it shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            // 通知媒体库扫描新文件
            MainActivity.GetContext().sendBroadcast(intent);
            return true;
        }
        else
        {
            return false;
        }
    }







    /**
     * Logs at error level under a fixed tag. The name shadows android.util.Log, which is why it is
     * fully qualified here.
     */
    public static void  Log(String content)
    {
        android.util.Log.e("[PicUtils]", content);

    } 

}
