/*
 * Walks the boot screen through its first-run flow in Robolectric. This covers the protocol dialog
 * that needs the tick box before agreeing, the privacy dialog offered on disagreement and the two
 * links in the agreement text. It then covers the permission step on a separate screen and the
 * hand-off to the main screen. Dialogs are looked up by their class's simple name as fragment tag,
 * and the main looper is idled after each click because the screens post their work. The cover and
 * back helpers replay the lifecycle a device applies around the permission screen, and file
 * database instances are cleared after every test.
 */
package com.ls.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.view.KeyEvent;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.ls.common.activity.CommonWebViewActivity;
import com.ls.permission.activity.ApplyPermissionActivity;
import com.xm.xmcommon.base.XMGlobal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.file.db.FileDatabase;
import app.office.home.R;
import app.util.MmkvUtils;
import ui.dialog.ConfirmDialog;
import ui.dialog.ProPrivacyDialog;
import ui.dialog.ProtocolDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeBootActivityTest {

    /**
     * The three permissions the boot step asks for; answer() reports one result for each, in this
     * order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @After
    public void tearDown() {
        // Drops database instances so the next test does not reuse one opened by this test's
        // application.
        FileDatabase.clearInstances();
    }

    private HomeBootActivity launch(Intent intent) {
        ActivityController<HomeBootActivity> controller = Robolectric.buildActivity(HomeBootActivity.class, intent).setup();
        // Runs posted work, such as showing dialog fragments, before the caller looks for them.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialogOf(HomeBootActivity activity, Class<? extends DialogFragment> type) {
        // Dialog fragments are expected under their class's simple name as tag.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        // Null covers three cases alike: no fragment, no dialog created yet, or a dialog no longer
        // showing.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    /** Waits for the database step on the io thread and the 500 ms delay, then gives the started intent. */
    private static Intent nextStarted(HomeBootActivity activity) {
        // Up to 100 rounds of 100 ms virtual looper time plus 20 ms real sleep, so 10 s virtual
        // and about 2 s wall time before giving up with null; the real sleep lets the background
        // thread post its result.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static void grantPermissions() {
        // Granted on the application shadow, so permission checks by either screen see them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void firstStartNeedsTickedAgreementThenIsRemembered() {
        HomeBootActivity activity = launch(new Intent());
        Dialog dialog = dialogOf(activity, ProtocolDialog.class);
        assertNotNull(dialog);
        // Back and touches outside do not close it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.tv_agree).performClick();
        idle();
        // With the box unticked, agree changes nothing: the flag stays false and the dialog stays
        // up.
        assertFalse(MmkvUtils.getBoolean("agreeProtocolAndPrivacy", false));
        assertNotNull(dialogOf(activity, ProtocolDialog.class));

        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.tv_agree).performClick();
        idle();
        assertTrue(MmkvUtils.getBoolean("agreeProtocolAndPrivacy", false));
        // Agreeing also initialises the SDK, as XMGlobal reports.
        assertTrue(XMGlobal.isSdkInit());
        assertNull(dialogOf(activity, ProtocolDialog.class));
        // The permission step follows: the app asks for the boot permissions.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyPermissionActivity.class.getName(), ask.getComponent().getClassName());

        // A second launch reads the stored flag, so no protocol dialog is shown.
        HomeBootActivity later = launch(new Intent());
        assertNull(dialogOf(later, ProtocolDialog.class));
    }

    @Test
    public void disagreeOffersExitOrViewAgain() {
        HomeBootActivity activity = launch(new Intent());
        Dialog protocol = dialogOf(activity, ProtocolDialog.class);
        ((CheckBox) protocol.findViewById(R.id.cb_agree)).setChecked(true);
        protocol.findViewById(R.id.tv_disagree).performClick();
        idle();
        Dialog privacy = dialogOf(activity, ProPrivacyDialog.class);
        assertNotNull(privacy);

        privacy.findViewById(R.id.tv_view_again).performClick();
        idle();
        Dialog again = dialogOf(activity, ProtocolDialog.class);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_agree)).isChecked());

        again.findViewById(R.id.tv_disagree).performClick();
        idle();
        // The second disagree brings the privacy dialog back; exit finishes the boot screen.
        dialogOf(activity, ProPrivacyDialog.class).findViewById(R.id.tv_exit).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenLicenceAndPrivacyPages() {
        HomeBootActivity activity = launch(new Intent());
        TextView text = dialogOf(activity, ProtocolDialog.class).findViewById(R.id.tv_protocol);
        // Exactly two clickable spans are expected in the agreement text.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = new String[2];
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            // Started activities are read from the application's shadow rather than the
            // activity's.
            Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
            urls[i] = intent.getStringExtra("url");
        }
        // The first span leads to the licence page and the second to the privacy page, judged by
        // the end of the URL.
        assertTrue(urls[0].endsWith("licence"));
        assertTrue(urls[1].endsWith("privacy"));
    }

    /** Puts the permission screen over the boot screen as a phone does: an opaque one also stops it and saves its state. */
    private static ApplyPermissionActivity cover(ActivityController<HomeBootActivity> boot) {
        // Consumes the intent the boot screen started; it must target ApplyPermissionActivity.
        Intent ask = shadowOf(boot.get()).getNextStartedActivity();
        assertEquals(ApplyPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The boot screen is paused before the new screen starts, as on a device.
        boot.pause();
        ApplyPermissionActivity asking = Robolectric.buildActivity(ApplyPermissionActivity.class, ask).setup().get();
        // The system's permission request that the screen starts.
        shadowOf(asking).getNextStartedActivity();
        // Only an opaque theme stops the screen below; with a translucent one the boot screen
        // stays paused, which back() handles.
        TypedArray window = asking.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        if (!window.getBoolean(0, false)) {
            boot.stop().saveInstanceState(new Bundle());
        }
        window.recycle();
        return asking;
    }

    /** The screen on top closes and the boot screen comes back to the front. */
    private static void back(ActivityController<HomeBootActivity> boot) {
        // A stopped boot screen needs restart() before resume(); a merely paused one goes straight
        // to resume().
        if (!boot.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            boot.restart();
        }
        boot.resume();
        idle();
    }

    private static void answer(ActivityController<HomeBootActivity> boot, int result) {
        // The same result for all three permissions with request code 0; the permission screen
        // gets it, then the boot screen comes back.
        cover(boot).onRequestPermissionsResult(0, PERMISSIONS, new int[]{result, result, result});
        back(boot);
    }

    @Test
    public void grantOnThePermissionScreenOpensMainScreenOnceWithTheViewUri() {
        // A stored agreement skips the protocol dialog, so setup goes straight to the permission
        // step.
        MmkvUtils.putBoolean("agreeProtocolAndPrivacy", true);
        Uri uri = Uri.parse("content://docs/report.docx");
        ActivityController<HomeBootActivity> boot = Robolectric.buildActivity(HomeBootActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup();
        // Granted at the application level too, so checks after returning see them granted.
        grantPermissions();
        answer(boot, PackageManager.PERMISSION_GRANTED);
        Intent main = nextStarted(boot.get());
        assertEquals(HomeMainActivity.class.getName(), main.getComponent().getClassName());
        // The ACTION_VIEW data uri reaches the main screen as the parcelable extra "uri".
        assertEquals(uri, main.getParcelableExtra("uri"));
        assertTrue(boot.get().isFinishing());
        // Bringing the finishing boot screen to the front again must not start the main screen a
        // second time.
        back(boot);
        assertNull(nextStarted(boot.get()));
    }

    @Test
    public void denialShowsConfirmThatOpensSettingsOrGoesOn() {
        ActivityController<HomeBootActivity> boot = Robolectric.buildActivity(HomeBootActivity.class, new Intent()).setup();
        idle();
        HomeBootActivity activity = boot.get();
        Dialog protocol = dialogOf(activity, ProtocolDialog.class);
        ((CheckBox) protocol.findViewById(R.id.cb_agree)).setChecked(true);
        protocol.findViewById(R.id.tv_agree).performClick();
        idle();
        // All three denied; on return the boot screen is expected to show ConfirmDialog.
        answer(boot, PackageManager.PERMISSION_DENIED);
        dialogOf(activity, ConfirmDialog.class).findViewById(R.id.btn_settings).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Back from the settings page without the permissions, the permission step goes on.
        boot.pause().stop().saveInstanceState(new Bundle());
        back(boot);
        // A second denial brings the same confirm dialog; confirming goes on without the
        // permissions.
        answer(boot, PackageManager.PERMISSION_DENIED);
        dialogOf(activity, ConfirmDialog.class).findViewById(R.id.btn_confirm).performClick();
        // nextStarted waits out the database step and the delay before the main screen is started.
        assertEquals(HomeMainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
