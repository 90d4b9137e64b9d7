/*
 * Robolectric tests for CellSetting and the screens it opens, logged in to the stub account where
 * needed. The first test keeps a CellBoot alive so the version and doctor rows are routed through
 * it, while change password and logout start their activities from the settings screen itself.
 * Other tests check the order of the feedback form's validation, CellReportSet's two service rows
 * and its refusal to edit, and the speaker toggle and dial confirmation on the answer and contact
 * screens.
 */
package com.belvimex.xy.common.ui.cell.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.account.CellForgetPasswd;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ui.cell.CellBoot;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.setting.CellVersionUpgrade;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** §B: the settings screen and its sub-screens; the splash screen routes its version, doctor and logout rows. */
public class CellSettingTest extends JobTest {

	@Test
	public void versionMyDoctorAndLogoutGoThroughTheSplash() throws Exception {
		login();
		org.robolectric.android.controller.ActivityController<CellBoot> bootScreen = Robolectric.buildActivity(CellBoot.class).setup();
		CellBoot boot = bootScreen.get();
		waitUntil(() -> shadowOf(boot).getNextStartedActivity() != null); // CellMain: the splash is done
		CellSetting setting = Robolectric.buildActivity(CellSetting.class).setup().get();

		// The wait above also takes CellMain off the boot's queue, so the next intent read there
		// belongs to this row.
		setting.findViewById(R.id.rl_version).performClick();
		assertEquals(CellVersionUpgrade.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.rl_my_doctor).performClick();
		Intent doctor = shadowOf(boot).getNextStartedActivity();
		assertEquals(CellMyDoctor.class.getName(), doctor.getComponent().getClassName());
		// The doctor route passes an empty dep_code, not a missing one.
		assertEquals("", doctor.getStringExtra("dep_code"));

		setting.findViewById(R.id.rl_change_password).performClick();
		Intent password = shadowOf(setting).getNextStartedActivity();
		assertEquals(CellForgetPasswd.class.getName(), password.getComponent().getClassName());
		// type 1 opens CellForgetPasswd in its change-password mode.
		assertEquals(1, password.getIntExtra("type", 0));

		setting.findViewById(R.id.btn_logout).performClick();
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertTrue(setting.isFinishing());
		assertEquals(CellRegist.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName()); // as a forced re-login
		bootScreen.destroy();
	}

	@Test
	public void feedbackNeedsAPhoneAndOneTo200Characters() throws Exception {
		login();
		CellSetting setting = Robolectric.buildActivity(CellSetting.class).setup().get();
		setting.findViewById(R.id.rl_complain).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		// The complaint screen is opened with the int 1 under an empty key, and the same intent is
		// reused to build that screen.
		assertEquals(1, open.getIntExtra("", 0));
		CellFeedBackComplain screen = Robolectric.buildActivity(CellFeedBackComplain.class, open).setup().get();
		TextView send = screen.findViewById(R.id.common_title_right_view);

		// Validation runs in a fixed order, phone first, then empty content, then length, and each
		// toast appears without waiting.
		send.performClick();
		assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_phone)).setText(MOBILE);
		send.performClick();
		assertEquals("请至少输入1个字", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_content)).setText(new String(new char[201]).replace('\0', '药'));
		send.performClick();
		assertEquals("输入的字数超出限制", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_content)).setText("  挂号太难  ");
		send.performClick();
		waitUntil(screen::isFinishing);
	}

	@Test
	public void reportSetListsTheServicesAndRefusesChanges() throws Exception {
		login();
		CellReportSet screen = Robolectric.buildActivity(CellReportSet.class).setup().get();
		// adapter is set only when the service list arrives, so a non-null value marks the end of
		// the load.
		waitUntil(() -> screen.adapter != null);
		ListView list = screen.listView;
		assertEquals(2, screen.adapter.getCount());
		android.view.View row = screen.adapter.getView(0, null, list);
		assertEquals("图文咨询", ((TextView) row.findViewById(R.id.report_title)).getText().toString());
		assertEquals("10次", ((TextView) row.findViewById(R.id.tv_only_unit)).getText().toString());
		// The second row is built from a layout that has a tv_month field, unlike the first row's
		// single tv_only_unit count.
		android.view.View twoPrices = screen.adapter.getView(1, null, list);
		assertEquals("包月咨询", ((TextView) twoPrices.findViewById(R.id.tv_month)).getText().toString());
		// Clicking a row changes nothing and only shows this toast.
		row.performClick();
		assertEquals("当前版本不支持手动设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void answerSetSwitchesSpeakerAndContactUsDials() throws Exception {
		CellAnswerSet answer = Robolectric.buildActivity(CellAnswerSet.class).setup().get();
		// AudioLoader is a shared instance, so the check compares against the mode read just
		// before the click, not against a fixed value.
		boolean speaker = AudioLoader.getInstance().isLocalPlayModeSpeakerOn();
		answer.findViewById(R.id.iv_mode).performClick();
		assertEquals(!speaker, AudioLoader.getInstance().isLocalPlayModeSpeakerOn());

		CellContactUs contact = Robolectric.buildActivity(CellContactUs.class).setup().get();
		contact.findViewById(R.id.ll_service).performClick();
		// The dial intent starts only after the confirm button on the dialog shown by the service
		// row is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(contact).getNextStartedActivity().getAction());
	}
}
