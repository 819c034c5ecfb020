package com.elnotro.learncolor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * File uris that other apps may open: a content uri from the app's FileProvider on Android 7
 * (API 24) and up, a plain file uri below.
 */
public class FileProvider7
{
    public static Uri getUriForFile(Context context, File file)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** The file's uri as text, with read access granted to the named package. */
    public static String getFileUri(String packageName, Context context, File file)
    {
        Uri uri = getUriForFile(context, file);
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble)
    {
        intent.setDataAndType(getUriForFile(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble)
        {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
