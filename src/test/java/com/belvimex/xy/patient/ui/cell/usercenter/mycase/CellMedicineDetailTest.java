/*
 * Drives the scan-to-leaflet flow from start to finish against the test server. scanAndOpen
 * submits the barcode and requires a type-3 scan result. It then looks up the medicine by the
 * returned code and starts the leaflet screen with the extras the home screen would pass. Both
 * tests log in first, then check the page the leaflet loads and where each of its two buttons
 * leads.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerAddress;
import com.belvimex.xy.common.engine.medicine.bean.MedicineInfo;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.scancode.ScanCodeManager;
import com.belvimex.xy.patient.engine.scancode.bean.ScanResult;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellPharmacyPatientAddOrModify;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A scanned medicine code, its leaflet, then a plan for it or my doctor. */
public class CellMedicineDetailTest extends JobTest {
	static final String CODE = "6901234567892";

	/** What the home screen does with the scanner's code: its type, then the medicine; opens the leaflet as it would. */
	static CellMedicineDetail scanAndOpen() throws Exception {
		// Slot 0 gets the scan callback's result and slot 1 gets the medicine lookup's result. The
		// array lets the lambdas store into it, and waitUntil polls each slot until its callback
		// has run.
		final Object[] got = new Object[2];
		ScanCodeManager.submitScanCode(CODE, r -> got[0] = r);
		waitUntil(() -> got[0] != null);
		ScanResult scan = ((RequestContentResult<ScanResult>) got[0]).getContent();
		assertEquals(3, scan.getType());
		PersonalTaskLauncher.queryMedicineInfo(scan.getValue().getCode(), r -> got[1] = r);
		waitUntil(() -> got[1] != null);
		MedicineInfo medicine = ((RequestContentResult<MedicineInfo>) got[1]).getContent();
		// The url extra carries a fixed host, yet the first test expects the web view to have
		// loaded the page under ServerAddress.get() with the same path and code.
		Intent intent = new Intent().putExtra("medicine_code", CODE).putExtra("title", medicine.getMedicine_name())
				.putExtra("url", "https://api.health-portal.example/xy/index.php?m=app&app=app&c=personal&a=getmedicineinfotpl&code=" + CODE);
		return Robolectric.buildActivity(CellMedicineDetail.class, intent).setup().get();
	}

	@Test
	public void theLeafletLeadsToAPlanForTheMedicine() throws Exception {
		login();
		CellMedicineDetail screen = scanAndOpen();
		assertEquals(ServerAddress.get() + "/xy/index.php?m=app&app=app&c=personal&a=getmedicineinfotpl&code=" + CODE,
				shadowOf(screen.getWebView()).getLastLoadedUrl());
		screen.findViewById(R.id.next).performClick();
		Intent plan = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellPharmacyPatientAddOrModify.class.getName(), plan.getComponent().getClassName());
		// The plan editor gets the medicine's name, not the barcode, in its medicine_code extra.
		assertEquals("硝苯地平缓释片", plan.getStringExtra("medicine_code"));
		// The leaflet screen finishes itself once it has started the plan editor.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theLeafletLeadsToMyDoctors() throws Exception {
		login();
		CellMedicineDetail screen = scanAndOpen();
		screen.findViewById(R.id.mydoc).performClick();
		assertEquals(CellMyDoctor.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
