/*
 * Drives MainActivity's device queries and checks each answer against what Robolectric's shadows
 * of the system report. Each test gets a game host freshly started through the privacy screen. The
 * areas covered are the stored device UUID and its permission gate, build and hardware figures,
 * ROM and root detection, and the network type.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;

/** The device queries Unity makes, answered from what the system reports. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity game;

    @Before
    public void setUp() {
        // freshProcess must run before startGame, or statics left by an earlier test would carry
        // into this one.
        AppRun.freshProcess();
        game = AppRun.startGame().get();
    }

    /**
     * The UUID file on external storage. The tests check only that it is written, is not empty,
     * and does not hold the UUID as plain text.
     */
    private static File storedUuid() {
        return new File(Environment.getExternalStorageDirectory(), "Elnotro/.spt");
    }

    @Test
    public void deviceUuidAsksForPhoneStateThenIsKeptEncrypted() throws Exception {
        // Without READ_PHONE_STATE the UUID is empty and the host asks for the permission under
        // request code 1002.
        assertEquals("", game.GetDeviceUuid());
        assertEquals(1002, shadowOf(game).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String uuid = game.GetDeviceUuid();
        // Lower-case hex in 8-4-4-4-12 groups, the usual UUID text form.
        assertTrue(uuid, uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // A second call must repeat the same value rather than make a new one.
        assertEquals(uuid, game.GetDeviceUuid());
        String stored = new String(Files.readAllBytes(storedUuid().toPath()), "UTF-8");
        // The stored bytes must not contain the UUID, so the file holds it encrypted.
        assertFalse(stored.contains(uuid));
        assertFalse(stored.isEmpty());
    }

    @Test
    public void damagedStoredUuidGivesANewOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String uuid = game.GetDeviceUuid();
        try (FileWriter out = new FileWriter(storedUuid())) {
            out.write("damaged");
        }
        // Text that does not decrypt makes the host drop it and make a new UUID, which is then
        // kept for later calls.
        String renewed = game.GetDeviceUuid();
        assertNotEquals(uuid, renewed);
        assertEquals(renewed, game.GetDeviceUuid());

        // Files that decrypt to text that is not a UUID, on the card and in the package folder.
        byte[] notAUuid = EncryptUtils.encryptDES("not a uuid", DeviceUtil.DECODEKEY).getBytes("UTF-8");
        Files.write(storedUuid().toPath(), notAUuid);
        Files.write(new File(app.getExternalFilesDir("elnotro"), ".spt").toPath(), notAUuid);
        String third = game.GetDeviceUuid();
        assertTrue(third, third.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertNotEquals(renewed, third);
    }

    @Test
    public void systemFiguresAreThoseTheSystemReports() throws Exception {
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setBrand("google");
        assertEquals("15", game.GetSystemVersion());
        // The API level is checked apart from the release text set above; 35 is the level this run
        // expects.
        assertEquals(35, game.GetAndroidVersion());
        assertEquals("Pixel 9", game.GetSystemModel());
        assertEquals("google", game.GetDeviceBrand());
        assertFalse(game.IsDebuggerConnected());

        // The expected RAM comes from the host's own /proc/meminfo: the first line's kB figure
        // rounded up to whole MiB. For example, 8,000,000 kB / 1024 = 7812.5, which gives 7813.
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            long kb = Long.parseLong(meminfo.readLine().split("\\s+")[1]);
            assertEquals((int) Math.ceil(kb / 1024.0), game.GetTotalRam());
        }
        // When the host has no cpufreq file the expected value is 0, so the test also holds on
        // machines without one.
        File maxFreq = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        int expected = maxFreq.exists() ? Integer.parseInt(new String(Files.readAllBytes(maxFreq.toPath())).trim()) : 0;
        assertEquals(expected, game.GetMaxCPUFreq());

        // Download permission follows WRITE_EXTERNAL_STORAGE alone: false until it is granted,
        // true after.
        assertFalse(game.IsDownLoadGranted());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(game.IsDownLoadGranted());
    }

    @Test
    public void romTypeFollowsTheRomsSystemProperties() {
        // With no ROM property set the answer is Other. Setting the FuntouchOS property and then
        // the ColorOS one shows that ColorOS wins when both are set.
        assertEquals("Other", game.GetRomType());
        ShadowSystemProperties.override("ro.vivo.os.version", "4.0");
        assertEquals("FuntouchOS", game.GetRomType());
        ShadowSystemProperties.override("ro.build.version.opporom", "V7.1");
        assertEquals("ColorOS", game.GetRomType());
    }

    @Test
    public void rootedIsToldByTestKeys() {
        // Only the build tags are varied. The false result also needs none of RootUtil's su paths
        // to exist on the test machine.
        ShadowBuild.setTags("release-keys");
        assertFalse(game.IsDeviceRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(game.IsDeviceRooted());
    }

    /**
     * Installs a fresh active NetworkInfo of the given type and subtype. connected sets both its
     * detailed state and isConnected, and isAvailable is always true.
     */
    private void connect(int type, int subtype, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected));
    }

    @Test
    public void networkTypeIsNoneWifiOrTheMobileGeneration() {
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        assertEquals(NetworkUtils.NETWORK_WIFI, game.GetNetworkType());
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertEquals(NetworkUtils.NETWORK_4G, game.GetNetworkType());
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertEquals(NetworkUtils.NETWORK_2G, game.GetNetworkType());
        // A disconnected LTE network gives NONE, because the connected check comes before the type
        // and subtype.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
        assertEquals(NetworkUtils.NETWORK_NONE, game.GetNetworkType());
    }
}
