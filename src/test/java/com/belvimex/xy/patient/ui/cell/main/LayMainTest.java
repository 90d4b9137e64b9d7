package com.belvimex.xy.patient.ui.cell.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.question.CellHotQuestions;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab's entries hand their values on under the names the screens read. */
public class LayMainTest extends JobTest {

	@Test
	public void myDoctorsAndHotQuestionsOpenWithTheirExtras() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();

		main.findViewById(R.id.ll_my_doctor).performClick();
		Intent myDoctors = shadowOf(main).getNextStartedActivity();
		assertEquals(CellMyDoctor.class.getName(), myDoctors.getComponent().getClassName());
		assertTrue(myDoctors.hasExtra("dep_code"));
		Robolectric.buildActivity(CellMyDoctor.class, myDoctors).setup(); // onResume reads dep_code

		main.findViewById(R.id.rl_hotquestions).performClick();
		Intent hot = shadowOf(main).getNextStartedActivity();
		assertEquals(CellHotQuestions.class.getName(), hot.getComponent().getClassName());
		assertTrue(hot.hasExtra("dep_id"));
	}
}
