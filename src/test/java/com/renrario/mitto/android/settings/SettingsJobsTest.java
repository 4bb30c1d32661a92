package com.renrario.mitto.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.d;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renrario.mitto.android.AppState;
import com.renrario.mitto.android.ChatMessage;
import com.renrario.mitto.android.MittoTestBase;
import com.renrario.mitto.android.R;
import com.renrario.mitto.android.RecieverService;
import com.renrario.mitto.android.activities.ContactsProfileJobsTest;
import com.renrario.mitto.android.activities.MainActivity;
import com.renrario.mitto.android.contact.ContactHelper;
import com.renrario.mitto.android.contact.ServerApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: settings screens, backup and restore, main menu (jobs B11, B12, F1-F9, A9). */
public class SettingsJobsTest extends MittoTestBase {
    String me, myKey, bob, bobKey, bobHash;

    @Before
    public void twoAccounts() {
        AppState.isConnected = false;
        me = newNumber();
        signIn(me, "Ann");
        myKey = ServerApi.getPhoneKey(me);
        bob = newNumber();
        bobHash = registerPeer(bob, "Bob");
        bobKey = ServerApi.getPhoneKey(bob);
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The n-th EditText or CheckBox of the latest dialog's own view. */
    private static TextView field(int n) {
        View v = shadowOf(dialog()).getView();
        return (TextView) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(n) : v);
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String details(String field) {
        String s = ServerApi.getUserDetails(app, new String[]{myKey});
        return s.substring(s.indexOf("|" + field + "|=") + field.length() + 3).split("\\|")[0];
    }

    @Test
    public void settingsListOpensEachScreen() {
        Settings settings = open(Settings.class);
        Class<?>[] screens = {AccountSettings.class, ChatSettings.class, NotificationSettings.class,
                PrivacySettings.class, SecuritySettings.class, BackupSettings.class, Statistics.class, MiscSettings.class};
        for (int i = 0; i < screens.length; i++) {
            pick((ListView) settings.findViewById(R.id.settings_main_list), i);
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get().isFinishing());
        }
    }

    @Test
    public void accountShowsNumberAndNameAndChangesThem() throws Exception {
        AccountSettings account = open(AccountSettings.class);
        assertEquals("Your phone number: " + me, ((TextView) account.findViewById(R.id.my_phonenum)).getText().toString());
        account.changeName(null);
        field(0).setText("Annie");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Annie", details("USERNAME"));
        assertEquals("Your name: Annie", ((TextView) account.findViewById(R.id.my_name)).getText().toString());

        String[][] tries = {{"secret-" + me, "newpass1", "newpass2"}, {"wrong-old", "newpass1", "newpass1"},
                {"secret-" + me, "newpass1", "newpass1"}};
        String[] toasts = {"New passwords do not match!", "Incorrect password entered. Please try again",
                "Password changed successfully"};
        for (int i = 0; i < 3; i++) {
            account.changePass(null);
            for (int f = 0; f < 3; f++) {
                field(f).setText(tries[i][f]);
            }
            click(AlertDialog.BUTTON_POSITIVE);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(i == 0, dialog().isShowing());
        }
        assertEquals(ServerApi.sha512Hex("newpass1"), d.d(app));
        assertTrue(ServerApi.checkPassword(app, me, d.d(app)));
        assertTrue(ServerApi.setStatus(app, myKey, d.d(app), "still signed in").contains("|SUCCESS|"));
    }
}
