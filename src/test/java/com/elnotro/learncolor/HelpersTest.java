/*
 * Checks PermissionUtils' static helpers inside a Robolectric application, after AppRun has reset
 * the process and started the game activity. The first test covers the varargs grant check. The
 * second test feeds one made-up permission result to the result dispatcher twice, with two request
 * codes, and records every listener callback in a list. The list lets the order of calls be
 * compared by position.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.elnotro.learncolor.Utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** PermissionUtils as offered to callers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkPermissionsIsTrueOnlyWhenAllAreGranted() {
        AppRun.freshProcess();
        AppRun.startGame();
        // With no permissions named, the check still passes, because no named permission is
        // ungranted.
        assertTrue(PermissionUtils.checkPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtils.checkPermissions(Manifest.permission.READ_PHONE_STATE));
        // RECORD_AUDIO was never granted, so this one missing permission makes the whole call
        // false even though READ_PHONE_STATE passes.
        assertFalse(PermissionUtils.checkPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void resultsOfCode666ReachTheListenerAndOthersAreIgnored() {
        AppRun.freshProcess();
        MainActivity game = AppRun.startGame().get();
        List<String> heard = new ArrayList<>();
        // Each callback appends one tagged line, so the list shows both which callbacks fired and
        // their order.
        PermissionUtils.PermissionListener listener = new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                heard.add("granted " + permission);
            }

            @Override
            public void onDenied(String permission, boolean neverAskCheckedOnce) {
                heard.add("denied " + permission + " " + neverAskCheckedOnce);
            }

            @Override
            public void onBeforeAndroidM(String permission) {
                heard.add("before M " + permission);
            }
        };
        // Only CAMERA is marked as due a rationale, so the denial flag below comes out false for
        // CAMERA and true for RECORD_AUDIO, which has no rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 665 does not match, so the dispatcher drops the whole result and the
        // listener hears nothing.
        PermissionUtils.onRequestPermissionsResult(game, 665, asked, results, listener);
        assertTrue(heard.isEmpty());
        PermissionUtils.onRequestPermissionsResult(game, 666, asked, results, listener);
        // With code 666 there is one callback per permission, in array order: granted for
        // READ_PHONE_STATE, then the two denials.
        assertEquals("granted " + asked[0], heard.get(0));
        assertEquals("denied " + asked[1] + " false", heard.get(1));
        assertEquals("denied " + asked[2] + " true", heard.get(2));
    }
}
