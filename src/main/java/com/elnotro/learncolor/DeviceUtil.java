/*
 * Device helpers for copying to the clipboard, checking installed packages, keeping a persistent
 * per-device UUID and reading total RAM and maximum CPU frequency, using the context from
 * MainActivity.GetContext. GetDeviceUuid keeps one random UUID, encrypted with EncryptUtils under
 * DECODEKEY, in a file named .spt. The primary copy is in an Elnotro folder on external storage,
 * and the fallback is in the app's own files directory. It reads external storage first, then the
 * app directory, and creates a new UUID only when neither read yields one. The Recover methods
 * return null for a missing, unreadable, undecryptable or rejected value.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtil
{
    /**
     * File name of the encrypted UUID, used both in the external Elnotro folder and in the app
     * directory.
     */
    protected static final String DEVICE_UUID_FILE_NAME = ".spt";
    /**
     * Subfolder passed to getExternalFilesDir for the app-specific fallback location.
     */
    protected static final String PackageDirFolderName = "elnotro";
    /**
     * Appended directly to the external storage root, so its leading and trailing slashes form the
     * folder path.
     */
    protected static final String ElnotroFolderRoot = "/Elnotro/";
    /**
     * The same key is given to EncryptUtils when saving and when recovering; both sides must match
     * or a stored value will not read back.
     */
    protected static final String DECODEKEY = "MXSSGPP_";

    /**
     * The empty-text toast uses the MainActivity context and runs on the calling thread, while the
     * clip is set later on the UI thread of act. So true means the copy was queued, not that it
     * has finished.
     */
    public static boolean CopyTextToClipboard(final Activity act, final String text)
    {
        Context con = MainActivity.GetContext();
        if (text == null || text.length() == 0)
        {
            Toast.makeText(con, "复制不成功", Toast.LENGTH_SHORT).show();
            return false;
        }

        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ClipboardManager clipboardManager = (ClipboardManager) MainActivity.GetContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("adiscountCode", text));
            }
        });

        return true;
    }

    /**
     * Returns false for null or empty names and for names the package manager throws
     * NameNotFoundException on. GET_UNINSTALLED_PACKAGES also counts packages that were
     * uninstalled but kept their data.
     */
    public static boolean IsInstalledPackage(String packageName)
    {

        Context con = MainActivity.GetContext();
        if (packageName == null || packageName.length() == 0)
        {
            return false;
        }
        try
        {
            con.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }


    public static String GetDeviceUuid()
    {
        UUID device_uuid = RecoverDeviceUuidFromSD();
        if (device_uuid == null)
        {
            //恢复不出来。那么去私有目录去取一份.
            device_uuid = RecoverDeviceUuidFromPackageDir();
            if (device_uuid != null)
            {
                //私有目录里的uuid 不是null。那么放到SD卡去
                try
                {
                    // Copies the app-directory UUID to external storage so the next call finds it
                    // there first; a failure is only logged and the recovered UUID is still
                    // returned.
                    SaveDeviceUuidToSD(EncryptUtils.encryptDES(device_uuid.toString(), DECODEKEY));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        //既然私有里面也没有,那么就创建一份吧.
        if (device_uuid == null)
        {
            // Reached only when neither location gave a UUID. The new value is returned even if
            // encryption or both saves fail, and in that case a later call creates a different
            // one.
            device_uuid = UUID.randomUUID();

            String encodeString = null;
            try
            {
                encodeString = EncryptUtils.encryptDES(device_uuid.toString(), DECODEKEY);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (encodeString != null)
            {
                // The app directory is written only when the external save fails, so a freshly
                // made UUID normally lives in just one place.
                if (!SaveDeviceUuidToSD(encodeString))
                {
                    //SD卡保存里不成功。那么去私有目录保存一份.
                    SaveDeviceUuidToPackageDir(encodeString);
                }
            }
        }

        return device_uuid.toString();
    }

    /**
     * Replaces the external .spt file with the already-encrypted string in UTF-8, returning true
     * only after flush and close succeed. The result of mkdir is ignored, so a folder that cannot
     * be created shows up as FileNotFoundException and false.
     */
    private static boolean SaveDeviceUuidToSD(String device_uuid)
    {
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + DeviceUtil.ElnotroFolderRoot;
        File folder = new File(basePath);
        if (!folder.exists())
        {
            folder.mkdir();
        }
        File deviceuuidFile = new File(basePath, DEVICE_UUID_FILE_NAME);
        if (deviceuuidFile.exists())
        {
            deviceuuidFile.delete();
        }

        try
        {
            FileOutputStream stream = new FileOutputStream(deviceuuidFile);
            OutputStreamWriter out = new OutputStreamWriter(stream, "utf-8");
            try
            {
                out.write(device_uuid);
                out.flush();
                out.close();
                return true;
            } catch (IOException e)
            {
                e.printStackTrace();
                closeQuietly(stream);
                return false;
            }

        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the file stream after a failed write; the writer's own close may fail on the same
     * unwritten bytes before it reaches the file.
     */
    private static void closeQuietly(Closeable stream)
    {
        try
        {
            stream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    //注意,权限检查
    private static UUID RecoverDeviceUuidFromSD()
    {
        // The file is read in chunks of up to 100 chars. Any exception, including the
        // FileNotFoundException thrown when storage access is refused, yields null.
        StringBuilder storeDeviceUuid = new StringBuilder();
        try
        {
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + DeviceUtil.ElnotroFolderRoot;
            File folder = new File(basePath);
            File deviceuuidFile = new File(folder, DEVICE_UUID_FILE_NAME);
            // A missing folder or file means no UUID has been stored yet, not an error.
            if (!folder.exists() || !deviceuuidFile.exists())
            {
                return null;
            }
            FileReader fr = new FileReader(deviceuuidFile);
            char[] resultString = new char[100];
            while (true)
            {
                int len = fr.read(resultString);
                if (len <= 0)
                {
                    break;
                }
                else
                {
                    storeDeviceUuid.append(resultString, 0, len);
                }
            }
            fr.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        String uuidString = null;
        try
        {
            // Error is caught as well as Exception, so any kind of failure inside decryption
            // counts as no stored UUID.
            uuidString = EncryptUtils.decryptDES(storeDeviceUuid.toString(), DECODEKEY);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        } catch (Error error)
        {
            error.printStackTrace();
            return null;
        }

        if (uuidString == null)
        {
            return null;
        }

        UUID recoveredUuid;
        try
        {
            recoveredUuid = UUID.fromString(uuidString);
        } catch (IllegalArgumentException e)
        {
            // Decrypted text that is not a UUID counts as no stored UUID.
            return null;
        }
        if (recoveredUuid == null)
        {
            return null;
        }

        // 不可能是这个uuid了.
        if ("ad921d60-4863-3625-8809-553a3db49a4a".equals(recoveredUuid.toString()))
        {
            // This one UUID value is treated as absent even when it decrypts and parses correctly,
            // which makes the caller fall through to the next source.
            return null;
        }

        return recoveredUuid;
    }

    /**
     * Writes the encrypted string as .spt under getExternalFilesDir(PackageDirFolderName), or
     * under getFilesDir when that yields null or an empty path. Unlike the external save, it
     * returns no result: failures are only logged.
     */
    private static void SaveDeviceUuidToPackageDir(String device_uuid)
    {
        String basePath = null;
        try
        {
            // 私有目录的位置。
            File b = MainActivity.GetContext().getExternalFilesDir(PackageDirFolderName);

            if (b != null)
            {
                basePath = b.getAbsolutePath();
            }
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        if (basePath == null || basePath.length() == 0)
        {
            // Falls back to internal app storage when external app storage is unavailable or the
            // context lookup threw NullPointerException.
            basePath = MainActivity.GetContext().getFilesDir().getAbsolutePath();

        }
        basePath += "/";

        File folder = new File(basePath);
        if (!folder.exists())
        {
            folder.mkdir();
        }
        File deviceuuidFile = new File(basePath, DEVICE_UUID_FILE_NAME);
        if (deviceuuidFile.exists())
        {
            deviceuuidFile.delete();
        }

        try
        {
            FileOutputStream stream = new FileOutputStream(deviceuuidFile);
            OutputStreamWriter out = new OutputStreamWriter(stream, "utf-8");
            try
            {
                out.write(device_uuid);
                out.flush();
                out.close();
            } catch (IOException e)
            {
                e.printStackTrace();
                closeQuietly(stream);
            }

        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same directory choice as SaveDeviceUuidToPackageDir and the same decoding and
     * rejection rules as RecoverDeviceUuidFromSD, so changes to one of these must be made to its
     * partner too.
     */
    private static UUID RecoverDeviceUuidFromPackageDir()
    {
        StringBuilder storeDeviceUuid = new StringBuilder();
        try
        {
            String basePath = null;
            try
            {
                File b = MainActivity.GetContext().getExternalFilesDir(PackageDirFolderName);
                if (b != null)
                {
                    basePath = b.getAbsolutePath();
                }
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }

            if (basePath == null || basePath.length() == 0)
            {
                basePath = MainActivity.GetContext().getFilesDir().getAbsolutePath();
            }

            basePath += "/";

            File folder = new File(basePath);
            File deviceuuidFile = new File(folder, DEVICE_UUID_FILE_NAME);
            if (!folder.exists() || !deviceuuidFile.exists())
            {
                return null;
            }
            FileReader fr = new FileReader(deviceuuidFile);
            char[] resultString = new char[100];
            while (true)
            {
                int len = fr.read(resultString);
                if (len <= 0)
                {
                    break;
                }
                else
                {
                    storeDeviceUuid.append(resultString, 0, len);
                }
            }
            fr.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        String uuidString = null;
        try
        {
            uuidString = EncryptUtils.decryptDES(storeDeviceUuid.toString(), DECODEKEY);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        } catch (Error error)
        {
            error.printStackTrace();
            return null;
        }

        if (uuidString == null)
        {
            return null;
        }

        UUID recoveredUuid;
        try
        {
            recoveredUuid = UUID.fromString(uuidString);
        } catch (IllegalArgumentException e)
        {
            // Decrypted text that is not a UUID counts as no stored UUID.
            return null;
        }
        if (recoveredUuid == null)
        {
            return null;
        }

        // 不可能是这个uuid了.
        if ("ad921d60-4863-3625-8809-553a3db49a4a".equals(recoveredUuid.toString()))
        {
            return null;
        }

        return recoveredUuid;
    }

    // Get Ram total size
    public static int GetTotalRam()
    {
        String path = "/proc/meminfo";
        String ram = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try
        {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 8192);
            // first line of meminfo: total RAM in kB
            String[] arrayOfRam = bufferedReader.readLine().split("\\s+");
            // Field 1 after splitting on whitespace is the number; for "MemTotal: 3911556 kB" it
            // is 3911556.
            ram = arrayOfRam[1];
            bufferedReader.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (ram != null)
        {
            // Converts kB to MB rounding up: 3911556 / 1024 = 3819.88, giving 3820. Returns 0 when
            // the file or its first line could not be read.
            return (int) Math.ceil(Float.valueOf(ram) / 1024);
        }
        else
        {
            return 0;
        }
    }

    /**
     * The maximum frequency of cpu0 as exposed by cpufreq, in kHz.
     */
    private static final String MaxPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    // Get Max Cpu Frequency
    public static int GetMaxCpuFreq()
    {
        String result = "";
        FileReader fr = null;
        BufferedReader br = null;
        try
        {
            fr = new FileReader(MaxPath);
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim();
            // For a line "1804800" this returns 1804800. Only IO exceptions are caught, so an
            // empty file or a non-numeric line throws out of the method instead of giving 0.
            return Integer.parseInt(result);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();

        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (fr != null)
                {
                    fr.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (br != null)
                {
                    br.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the package name, not the user-visible app label.
     */
    public static String GetAppName()
    {
        Context con = MainActivity.GetContext();
        return con.getPackageName();
    }
}
