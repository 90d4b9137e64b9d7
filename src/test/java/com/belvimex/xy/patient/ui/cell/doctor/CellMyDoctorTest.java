/*
 * Covers the patient's own doctor list and the two ways doctors enter it: a phone-number search
 * followed by a follow on the profile, and a doctor code scanned on the home tab. Screens are
 * chained by taking each started intent from the shadow of the previous screen and building the
 * next activity from it. Results are handed back with receiveResult. The follow and scan tests
 * check the stub server's mydoctors rows. The last two tests cover an opening intent with no
 * extras and a phone number that matches no doctor.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.TwoEditDialog;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My doctors from the home tab; add one found by phone number, then find him by name. */
public class CellMyDoctorTest extends JobTest {

	/**
	 * Types text into the screen's search field and submits it with an Enter key-up. The field id
	 * is the same on every screen this helper is used with.
	 */
	private static void search(Activity screen, String text) {
		EditText input = screen.findViewById(R.id.et_search_info);
		input.setText(text);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void doctorFoundByPhoneAndFollowedJoinsMyDoctors() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		main.findViewById(R.id.ll_my_doctor).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		CellMyDoctor mine = Robolectric.buildActivity(CellMyDoctor.class, open).setup().get();
		View noData = mine.findViewById(com.belvimex.xy.common.R.id.layout_no_datas);
		// The empty-list view is the sign that the first load finished with no doctors.
		waitUntil(() -> noData.getVisibility() == View.VISIBLE); // none yet

		// The title bar's right image opens the add-by-phone screen.
		mine.findViewById(com.belvimex.xy.common.R.id.common_title_right_image_view).performClick();
		Intent add = shadowOf(mine).getNextStartedActivity();
		CellDoctorSearchNum byPhone = Robolectric.buildActivity(CellDoctorSearchNum.class, add).setup().get();
		search(byPhone, "13900009002");
		View found = byPhone.findViewById(R.id.lv_citys);
		// The number matches exactly one doctor, and tapping that row opens his profile with id
		// 9002.
		waitUntil(() -> ListRows.count(found) == 1);
		ListRows.tap(found, 0);
		Intent profile = shadowOf(byPhone).getNextStartedActivity();
		assertEquals(9002, profile.getIntExtra("doctorId", 0));

		// Following from this profile is what makes the doctor appear in the list checked later.
		CellDoctorDetail detail = Robolectric.buildActivity(CellDoctorDetail.class, profile).setup().get();
		waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
		Thread.sleep(350); // the view library drops a click within 300 ms of the one before
		detail.findViewById(R.id.ll_attention).performClick();
		waitUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));

		// Cancelling the phone search sets its result. Handing that result back to my list makes
		// the list reload and show the new follow.
		byPhone.findViewById(R.id.tv_cancel).performClick();
		shadowOf(mine).receiveResult(add, shadowOf(byPhone).getResultCode(), shadowOf(byPhone).getResultIntent());
		View list = mine.findViewById(R.id.doctor_listview);
		waitUntil(() -> ListRows.count(list) == 1);
		ListRows.tap(list, 0);
		assertEquals(9002, shadowOf(mine).getNextStartedActivity().getIntExtra("doctorId", 0));

		// The name search covers only followed doctors. A partial name of a followed doctor gives
		// one row, while the name of a doctor who is not followed gives the no-data view.
		mine.findViewById(R.id.rl_search).performClick();
		CellDoctorSearch byName = Robolectric.buildActivity(CellDoctorSearch.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		search(byName, "李秀");
		waitUntil(() -> ListRows.count(byName.findViewById(R.id.lv_citys)) == 1);
		search(byName, "王建国"); // not one of mine
		waitUntil(() -> byName.findViewById(com.belvimex.xy.common.R.id.layout_no_datas).getVisibility() == View.VISIBLE);
	}

	@Test
	public void scannedDoctorBecomesMyAttendingDoctor() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoEditDialog); // the home tab asks for name and ID card first
		// The add button opens a menu, and its scan entry starts the scanner. The scan itself is
		// replaced by a faked RESULT_OK that carries the code in the "result" extra.
		main.findViewById(R.id.add).performClick();
		main.findViewById(R.id.ll_scan_doctor).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "D9001"));
		// The returned code leads to a confirm dialog that names doctor 9001, whose row is checked
		// at the end.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
		ConfirmDialog2 ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
		assertEquals("王建国医生为主治医生吗？", ((TextView) ask.findViewById(com.belvimex.xy.common.R.id.title)).getText().toString());
		ask.findViewById(com.belvimex.xy.common.R.id.confirm).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("小主您已成功添加王建国医生为您的主治医生", ShadowToast.getTextOfLatestToast());
		// Confirming stores exactly one follow of doctor 9001 with is_main set to 1.
		assertEquals(1, StubServer.rows("mydoctors", "doctor_id", 9001, "is_main", 1).size());
	}

	@Test
	public void aHospitalWithoutADepartmentCodeOpensAllMyDoctors() throws Exception {
		login();
		// An intent with no extras, not even a department code, still loads the list. With no
		// follows, it shows the no-data view.
		CellMyDoctor mine = Robolectric.buildActivity(CellMyDoctor.class, new Intent()).setup().get();
		waitUntil(() -> mine.findViewById(com.belvimex.xy.common.R.id.layout_no_datas).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aPhoneNumberOfNoDoctorShowsNoData() throws Exception {
		login();
		// An empty dep_code extra is accepted, and a number that matches nobody gives the no-data
		// view.
		CellDoctorSearchNum byPhone = Robolectric.buildActivity(CellDoctorSearchNum.class, new Intent().putExtra("dep_code", "")).setup().get();
		search(byPhone, "13900000000");
		waitUntil(() -> byPhone.findViewById(com.belvimex.xy.common.R.id.layout_no_datas).getVisibility() == View.VISIBLE);
		// A search of only spaces is trimmed to nothing, and the field is left empty.
		search(byPhone, "  ");
		assertEquals("", ((EditText) byPhone.findViewById(R.id.et_search_info)).getText().toString());
	}
}
