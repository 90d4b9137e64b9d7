/*
 * Clicks each row of the medical hub and checks which screen it starts. Logged out, a row starts
 * registration; after login, each row starts its own screen, on the same hub instance.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.hospital.CellMyHospital;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseList;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellPharmacyPlanMain;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The medical hub opens each of my medical screens, and asks a guest to log in first. */
public class CellMedicalTest extends JobTest {

	@Test
	public void eachRowOpensItsScreenOnceLoggedIn() throws Exception {
		CellMedical hub = Robolectric.buildActivity(CellMedical.class).setup().get();
		// Before login, the cases row leads to registration instead of the case list.
		hub.findViewById(R.id.rl_medical_cases).performClick();
		assertEquals(CellRegist.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		login();
		// rows and screens pair by index. getNextStartedActivity takes the started intent off the
		// queue, so each check sees only the intent from its own click.
		int[] rows = { R.id.rl_medical_doctor, R.id.rl_medical_hospital, R.id.rl_medical_cases, R.id.rl_medical_medicationplan, R.id.rl_medical_medicationremind };
		Class<?>[] screens = { CellMyDoctor.class, CellMyHospital.class, CellCaseList.class, CellPharmacyPlanMain.class, CellRemind.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			Intent next = shadowOf(hub).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}
}
