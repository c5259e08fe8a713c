/*
 * Walks MainActivity's first-launch flow: a consent prompt, then either a direct permission
 * request or, when a rationale is due, an explanation dialog first. Even after a denial, ads load
 * and an automatic refresh runs. The answers are stored, so later launches skip the dialogs
 * already answered.
 */
package com.zenmetix.whoviewedmyprofile;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ConsentTest extends AppRun {

    @Test
    public void consentIsAskedOnceThenPermissionsThenAdsAndAnAutomaticRefresh() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog after setup is the consent prompt; agreeing to it is what triggers the
        // permission request checked next.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // Refused with no rationale left to show ("never ask again"): ads start all the same.
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // One child in ad_view shows the banner was added despite both permissions being denied.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_view)).getChildCount());
        // The latest dialog being a ProgressDialog shows the automatic refresh has begun.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitForLists();
        assertTrue(events().contains("action_refresh_auto"));

        // The stored answer is not asked for again, and loaded lists are kept.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second instance reads the stored consent and shows no new dialog, yet it still
        // requests the permissions, which are still not granted.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void rationaleAllowAsksAndDenyIsRemembered() {
        signIn();
        // Only ACCESS_COARSE_LOCATION asks for a rationale; that alone makes the explanation
        // dialog appear before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The dialog now showing is the explanation, identified by its message text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_permission_explanation_message), message.getText().toString());
        // Agreeing to the explanation is what sends the permission request.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        waitForLists();

        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog on this launch is answered with the negative button, which sets the
        // stored flag checked next.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(PrefUtil.getInstance().isPermissionAskHidden());
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With that flag stored, a further launch shows no dialog at all, so the count of shown
        // dialogs is unchanged.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
