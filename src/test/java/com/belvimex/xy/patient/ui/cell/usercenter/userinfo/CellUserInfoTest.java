/*
 * Edits the nickname through the one-field editor and checks that it is saved when leaving the
 * profile. The editor's result is handed back to the profile screen by hand, and the back button's
 * confirm dialog triggers the save. The test then reads the stored user row on the stub server to
 * check the name.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Edit my profile: a field in the one-field editor, then save on leaving. */
public class CellUserInfoTest extends JobTest {

	@Test
	public void editedNicknameIsSavedWhenLeaving() throws Exception {
		login();
		CellUserInfo screen = Robolectric.buildActivity(CellUserInfo.class).setup().get();
		TextView phone = screen.findViewById(R.id.phone_number_text);
		// The profile has loaded once the phone field shows the login mobile.
		waitUntil(() -> MOBILE.equals(phone.getText().toString()));

		screen.findViewById(R.id.rl_nick_name).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellUserInfoEdit.class.getName(), edit.getComponent().getClassName());
		CellUserInfoEdit editor = Robolectric.buildActivity(CellUserInfoEdit.class, edit).setup().get();
		EditText input = editor.findViewById(com.belvimex.xy.common.R.id.nick_name_edit);
		input.setText("王");
		editor.findViewById(com.belvimex.xy.common.R.id.common_title_right_view).performClick();
		assertEquals("请至少输入2个字", ShadowToast.getTextOfLatestToast()); // nickname is 2-15 characters
		assertFalse(editor.isFinishing());
		// Padding is trimmed: " 小王 " is accepted and appears as 小王.
		input.setText(" 小王 ");
		editor.findViewById(com.belvimex.xy.common.R.id.common_title_right_view).performClick();
		assertTrue(editor.isFinishing());
		// Robolectric does not deliver the editor's result on its own, so the test passes it to
		// the profile screen here.
		shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals("小王", ((TextView) screen.findViewById(R.id.nickname)).getText().toString());

		// Leaving asks whether to save; confirming sends the change, shows the toast 修改成功 and
		// closes the screen.
		screen.findViewById(com.belvimex.xy.common.R.id.back).performClick();
		ConfirmDialog2 ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
		ask.findViewById(com.belvimex.xy.common.R.id.confirm).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		assertEquals("小王", StubServer.rows("users", "mobile", MOBILE).get(0).path("name").asText());
	}
}
