package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J36: read a doctor's advice from the life tab and go on to the doctor. */
public class CellDoctorCareTest extends JobTest {

	@Test
	public void anAdviceOpensWithItsTextAndLeadsToTheDoctor() throws Exception {
		login();
		CellDoctorCare care = Robolectric.buildActivity(CellDoctorCare.class, LifeTab.open(R.id.advice_layout)).setup().get();
		care.adapter.getView(0, null, care.listView).performClick();
		Intent open = shadowOf(care).getNextStartedActivity();
		CellDoctorCareDetail detail = Robolectric.buildActivity(CellDoctorCareDetail.class, open).setup().get();
		assertEquals("韩梅梅", ((TextView) detail.findViewById(R.id.doctor_name)).getText().toString());
		assertEquals(care.advices.get(0).getContent(), ((TextView) detail.findViewById(R.id.care_content)).getText().toString());

		detail.findViewById(R.id.guide_news_head).performClick();
		assertEquals(CellDoctorDetail.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
