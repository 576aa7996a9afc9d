/*
 * Drives the welcome and device-transfer screens through their buttons, then checks what each path
 * leaves in shared preferences and which activity is started next. The first test presses the
 * first-time button twice, once as is and once with the isAncate config flag set. The other tests
 * go through transfer(), which fills the user ID and password fields and presses transfer. They
 * then answer or await dialogs and check whether a member_no was stored.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;

import org.junit.Test;

public class FirstBootTest extends AppTest {

    @Test
    public void firstTimeGoesHomeOrToLoginWithTransfer() {
        EnlabWelcomeActivity activity = launch(EnlabWelcomeActivity.class, intent(EnlabWelcomeActivity.class));
        activity.findViewById(R.id.first_time).performClick();
        assertFalse(activity.getSharedPreferences().getBoolean("is_first_boot", true));
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());

        // Clearing the preferences and setting isAncate makes the same button start the transfer
        // screen instead. In that case is_first_boot must still read true, either unset or true.
        activity.getSharedPreferences().edit().clear().commit();
        activity.getConfig().isAncate = true;
        activity.findViewById(R.id.first_time).performClick();
        assertEquals(EnlabDeviceTransferActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.getSharedPreferences().getBoolean("is_first_boot", true));
    }

    /**
     * Returns the launched activity so that callers can read its preferences and strings. The
     * click may leave a dialog open for the caller to answer.
     */
    private EnlabDeviceTransferActivity transfer(String userId, String password) {
        EnlabDeviceTransferActivity activity = launch(EnlabDeviceTransferActivity.class, intent(EnlabDeviceTransferActivity.class));
        ((EditText) activity.findViewById(R.id.edit_userid)).setText(userId);
        ((EditText) activity.findViewById(R.id.edit_pass)).setText(password);
        activity.findViewById(R.id.transfer_button).performClick();
        return activity;
    }

    @Test
    public void emptyFieldSendsNothing() {
        // A blank password alone is enough to bring up the empty-field dialog, and then no
        // doTransfer request is expected.
        transfer("yamada", "");
        awaitDialog("ユーザーIDもしくはパスワードを入力してください");
        assertEquals(0, sent("member/doTransfer"));
    }

    @Test
    public void confirmedTransferStoresMemberAndGoesHome() {
        EnlabDeviceTransferActivity activity = transfer("yamada", "pass1234");
        // The first positive click confirms the transfer. member_no is still null once the success
        // dialog shows and is expected only after the second positive click closes it. It is
        // awaited because it arrives later.
        dialog().findViewById(R.id.positive).performClick();
        awaitDialog(activity.getString(R.string.setting_transfer_success));
        assertNull(activity.getSharedPreferences().getString("member_no", null));
        dialog().findViewById(R.id.positive).performClick();
        SharedPreferences preferences = activity.getSharedPreferences();
        await(() -> "1001".equals(preferences.getString("member_no", null)));
        assertFalse(preferences.getBoolean("is_first_boot", true));
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordFailsAndStoresNothing() {
        EnlabDeviceTransferActivity activity = transfer("yamada", "wrong");
        dialog().findViewById(R.id.positive).performClick();
        awaitDialog(activity.getString(R.string.setting_transfer_failed));
        assertNull(activity.getSharedPreferences().getString("member_no", null));
    }
}
