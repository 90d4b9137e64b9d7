/*
 * Walks through ordering a check-report interpretation and checks what the stub server stores. The
 * path runs from the doctor picker through the report form, disease search, paper-check upload and
 * questionnaire, ending at the payment screen. Each screen is reached by next from the intent its
 * caller started. Results flow back through returnTo, because Robolectric does not pass them
 * between activities on its own. filledForm builds a form with name, age and disease set, and both
 * the ordering test and the required-checks test start from it. The remaining tests open the
 * payment screen directly with fromDoctor's extras to cover a prepaid reading, a top-up for a
 * chosen product and a failed payment.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.devhost.AppHost;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.order.CellPayResult;
import com.belvimex.xy.patient.ui.cell.pay.CellPayCheck;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Order a check-report interpretation: report form, disease, paper check, questionnaire, pay. */
public class CellReportReadTest extends JobTest {

	/** As the doctor page's "report reading" button opens it for doctor 9001. */
	private static Intent fromDoctor(Class<?> screen) {
		// The report code and the goods code are both RD9001, the same product that the pay calls
		// in these tests order.
		return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("doctorId", 9001)
				.putExtra("report_read_code", "RD9001").putExtra("pro_code", 19).putExtra("goods_code", "RD9001");
	}

	/** The next screen the given one started, opened. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return PayStand.open(screen, intent);
	}

	/** Hands a screen's result back to the screen that started it for that result. */
	private static void returnTo(Activity caller, Activity callee) {
		// Reads the intent from the caller's pending started-for-result entry. It therefore only
		// works while the callee is the activity the caller last started for a result.
		shadowOf(caller).receiveResult(shadowOf(caller).peekNextStartedActivityForResult().intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** A tap, a while after the last one (xUtils ignores a click that follows another within 300 ms). */
	private static void tap(Activity screen, int id) {
		// An interrupted sleep is rethrown unchecked so that tap can run inside the Runnable that
		// toast takes.
		try {
			Thread.sleep(350);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		screen.findViewById(id).performClick();
	}

	private static void toast(Runnable tap, String expected) throws Exception {
		// Clearing earlier toasts first makes the wait below react only to the toast this tap
		// causes.
		ShadowToast.reset();
		tap.run();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the form and waits until it has loaded. It then fills in name and age, picks a disease
	 * through the search screen, and returns the result to the form.
	 */
	private CellReportRead filledForm(Intent opening) throws Exception {
		CellReportRead form = PayStand.open(CellReportRead.class, opening);
		// The gender field is filled from the server, so text in it marks the form as loaded.
		waitUntil(() -> ((TextView) form.findViewById(R.id.et_gender)).length() > 0);
		((EditText) form.findViewById(R.id.et_name)).setText("张三");
		((TextView) form.findViewById(R.id.et_age)).setText("45");

		tap(form, R.id.edit_disease);
		CellDiseaseSearch search = next(form, CellDiseaseSearch.class);
		EditText keyword = (EditText) search.findViewById(R.id.et_search_info);
		keyword.setText("高血压");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ListView diseases = (ListView) search.findViewById(R.id.lv_disease);
		waitUntil(() -> diseases.getAdapter() != null && diseases.getAdapter().getCount() > 0);
		// A disease is selected by tapping the content view of its row, which is built here from
		// the adapter.
		diseases.getAdapter().getView(0, null, diseases).findViewById(R.id.ll_content).performClick();
		// The title bar's right button confirms the choice and sets the search screen's result.
		tap(search, R.id.common_title_right_view);
		returnTo(form, search);
		assertEquals("高血压", ((TextView) form.findViewById(R.id.et_disease)).getText().toString());
		return form;
	}

	@Before
	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll();
	}

	@Test
	public void ordersAnInterpretationPaidFromTheBalance() throws Exception {
		login();
		// Tops up 50; after paying, 20 remains, so the reading costs 30.
		PayStand.topUp(50);
		// Linking the patient to doctor 9001 puts that doctor into the list the picker loads.
		PayStand.call("personal", "adddocandpat", "doctor_id", "9001");
		CellReportReadDoctor doctors = PayStand.open(CellReportReadDoctor.class, new Intent());
		ListView doctorList = (ListView) doctors.findViewById(R.id.doctor_listview);
		waitUntil(() -> doctorList.getAdapter() != null && doctorList.getAdapter().getCount() > 0);
		// Picking the first doctor starts the report form, which filledForm then opens.
		doctorList.performItemClick(null, 0, 0);
		CellReportRead form = filledForm(shadowOf(doctors).getNextStartedActivity());

		tap(form, R.id.rl_paper);
		CellPaperCheck paper = next(form, CellPaperCheck.class);
		((TextView) paper.findViewById(R.id.et_checktime)).setText("2026-12-01");
		((TextView) paper.findViewById(R.id.et_hosname)).setText("上海市示例第一医院");
		// Two photos are made available before the picker selects both.
		AppHost.photos(2);
		pickPhotos(paper, R.id.select_photo_view, 2);
		tap(paper, R.id.common_title_right_view);
		// The paper screen finishes only after its save, and its result is then returned to the
		// form.
		waitUntil(paper::isFinishing);
		returnTo(form, paper);

		// With a check attached, the form submits, finishes and starts the questionnaire.
		tap(form, R.id.tv_submit);
		waitUntil(form::isFinishing);
		CellReportReadNext questions = next(form, CellReportReadNext.class);
		ListView rows = (ListView) questions.findViewById(R.id.list_research);
		assertEquals(2, rows.getAdapter().getCount());
		// Submitting before any answer gives the choose-an-answer toast. Answering both questions
		// with tv_ok lets the submit go on to payment.
		toast(() -> tap(questions, R.id.tv_submit), "请选择问题答案!");
		for (int i = 0; i < 2; i++) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_ok).performClick();
		tap(questions, R.id.tv_submit);
		waitUntil(() -> shadowOf(questions).peekNextStartedActivity() != null);

		CellpaySubmit pay = next(questions, CellpaySubmit.class);
		// The balance label shows the topped-up 50 once it has loaded.
		waitUntil(() -> "50元".equals(((TextView) pay.findViewById(R.id.tv_leave_money)).getText().toString()));
		tap(pay, R.id.tv_pay);
		waitUntil(pay::isFinishing);
		Intent result = shadowOf(pay).getNextStartedActivity();
		assertEquals(CellPayResult.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getStringExtra("subtitle_two").startsWith("已经收到您的报告资料"));
		// 50 minus the 30 price leaves a balance of 20, and the order row is stored with status 8.
		assertEquals(20.0, PayStand.balance(), 0.001);
		assertEquals(8, StubServer.rows("orders", "goods_name", "王建国报告解读").get(0).path("status").asInt());
		JsonNode report = StubServer.rows("unscrambles", "doctor_id", 9001).get(0);
		assertEquals("张三", report.path("patient_name").asText());
		// Both uploaded photos appear as image URLs in the first data entry of the first
		// interpretation, and each URL must point to a stored file.
		JsonNode photos = report.path("unscramble_interpret").get(0).path("data").get(0).path("image_url");
		assertEquals(2, photos.size());
		for (JsonNode url : photos) assertTrue(url.asText(), stored(url.asText()));

		// the doctor's form, opened again, lists the check sent with the reading
		CellReportRead again = PayStand.open(CellReportRead.class, fromDoctor(CellReportRead.class));
		// A fresh form for the same doctor lists the paper check sent with the reading, identified
		// by its hospital name.
		ListView checks = (ListView) again.findViewById(R.id.list_check);
		waitUntil(() -> checks.getAdapter() != null && checks.getAdapter().getCount() > 0);
		assertEquals("上海市示例第一医院", ((TextView) checks.getAdapter().getView(0, null, checks).findViewById(R.id.tv_hosname)).getText().toString());
	}

	@Test
	public void checksAreRequired() throws Exception {
		login();
		CellReportRead form = filledForm(fromDoctor(CellReportRead.class));
		// With no check attached, the form refuses to submit and shows the submit-checks toast.
		toast(() -> tap(form, R.id.tv_submit), "请提交相关检查单");

		// The form's electronic entry opens CellSelectElectronic. That screen's own electronic
		// entry opens a second screen of the same class.
		tap(form, R.id.rl_electronic);
		CellSelectElectronic electronic = next(form, CellSelectElectronic.class);
		tap(electronic, R.id.rl_electronic);
		next(electronic, CellSelectElectronic.class);

		tap(form, R.id.rl_paper);
		CellPaperCheck paper = next(form, CellPaperCheck.class);
		((TextView) paper.findViewById(R.id.et_checktime)).setText("2026-12-01");
		((TextView) paper.findViewById(R.id.et_hosname)).setText("上海市示例第一医院");
		// Without photos, saving the paper check shows the upload toast and the screen stays open.
		toast(() -> tap(paper, R.id.common_title_right_view), "请上传纸质检查单");
		assertFalse(paper.isFinishing());
	}

	@Test
	public void aBoughtReadingIsUsedWithoutPaying() throws Exception {
		login();
		PayStand.topUp(30);
		// The earlier order leaves one reading remaining. Passing remaining_number 1 makes the pay
		// screen show that count and a zero price.
		PayStand.call("pay", "addpayorder", "goods", "[{\"good_code\":\"RD9001\",\"num\":1}]");
		CellpaySubmit pay = PayStand.open(CellpaySubmit.class, fromDoctor(CellpaySubmit.class).putExtra("remaining_number", 1));
		assertEquals("报告解读剩余1次", ((TextView) pay.findViewById(R.id.tv_leave_num)).getText().toString());
		waitUntil(() -> "0元".equals(((TextView) pay.findViewById(R.id.tv_leave_money)).getText().toString()));
		// Paying consumes the remaining reading, so the surplus row drops to 0 without any charge.
		tap(pay, R.id.tv_pay);
		waitUntil(pay::isFinishing);
		assertEquals(CellPayResult.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, StubServer.rows("surplus", "goods_code", "RD9001").get(0).path("remaining_number").asInt());
	}

	@Test
	public void aPickedProductSetsThePriceAndIsBoughtOnceTheBalanceIsToppedUp() throws Exception {
		login();
		PayStand.topUp(40);
		CellpaySubmit pay = PayStand.open(CellpaySubmit.class, fromDoctor(CellpaySubmit.class));
		waitUntil(() -> "40元".equals(((TextView) pay.findViewById(R.id.tv_leave_money)).getText().toString()));
		ListView products = (ListView) pay.findViewById(R.id.lv_order_detail);
		// Position 1 in the product list is the product priced at 80, and it sets the pay button's
		// amount.
		products.performItemClick(null, 1, 1);
		assertEquals("立即支付80元", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
		// A balance of 40 does not cover 80, so paying starts CellPayCheck with the price and the
		// current balance as extras.
		tap(pay, R.id.tv_pay);
		Intent topUp = shadowOf(pay).getNextStartedActivity();
		assertEquals(CellPayCheck.class.getName(), topUp.getComponent().getClassName());
		assertEquals(80.0, topUp.getDoubleExtra("crash_money", 0), 0.001);
		assertEquals(40.0, topUp.getDoubleExtra("balance_money", 0), 0.001);

		// Topping up 60 brings the balance to 100. When the top-up screen returns OK, the order is
		// paid, and 100 minus 80 leaves 20.
		PayStand.topUp(60);
		shadowOf(pay).receiveResult(topUp, android.app.Activity.RESULT_OK, null);
		waitUntil(pay::isFinishing);
		assertEquals(20.0, PayStand.balance(), 0.001);
	}

	@Test
	public void aShortBalanceLeavesTheReadingUnpaid() throws Exception {
		login();
		CellpaySubmit pay = PayStand.open(CellpaySubmit.class, fromDoctor(CellpaySubmit.class));
		waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_leave_money)).length() > 0);
		// Without a top-up, the balance option is hidden.
		assertEquals(android.view.View.GONE, pay.findViewById(R.id.balance_select).getVisibility());
		// The alipay entry is chosen instead. Payment fails with a toast and the screen stays
		// open. The order row keeps status 0 and no surplus row is written.
		tap(pay, R.id.alipay_info);
		toast(() -> tap(pay, R.id.tv_pay), "支付失败");
		assertFalse(pay.isFinishing());
		assertEquals(0, StubServer.rows("orders", "goods_name", "王建国报告解读").get(0).path("status").asInt());
		assertTrue(StubServer.rows("surplus", "goods_code", "RD9001").isEmpty());
	}
}
