/*
 * Robolectric test for the personal case form: it writes a new case, checks that Back on a case
 * whose detail fails to load leaves the screen, then edits the saved case, adds two photos and
 * saves again. myCases and detail read the server's state through the same launcher calls the app
 * uses and wait for their callbacks; CellAddCaseByIDTest also uses myCases.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvimex.devhost.AppHost;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Write a personal case, then edit it. */
public class CellCaseDetialTest extends JobTest {

	static List<CaseList> myCases() throws Exception {
		// The result type is generic, so the callback stores it in an Object slot and the cast
		// back is unchecked; the wait ends once any result arrives.
		final Object[] got = new Object[1];
		PersonalTaskLauncher.requestCaseList(r -> got[0] = r);
		waitUntil(() -> got[0] != null);
		return ((RequestContentResult<List<CaseList>>) got[0]).getContent();
	}

	static Casedetail detail(int id) throws Exception {
		final Object[] got = new Object[1];
		PersonalTaskLauncher.getIllnessCaseDetial(id, r -> got[0] = r);
		waitUntil(() -> got[0] != null);
		return ((RequestContentResult<Casedetail>) got[0]).getContent();
	}

	@Test
	public void writesACaseThenEditsIt() throws Exception {
		login();
		// type 0 opens an empty form for a new case; myInfo must have loaded before the fields are
		// filled.
		CellCaseDetial form = Robolectric.buildActivity(CellCaseDetial.class, new Intent().putExtra("type", 0)).setup().get();
		waitUntil(() -> form.myInfo != null);
		((TextView) form.findViewById(R.id.date_text)).setText("2026-12-01");
		((TextView) form.findViewById(R.id.cur_disease_history_text)).setText("头痛三天");
		form.findViewById(R.id.common_title_right_view).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("上传病历成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		List<CaseList> cases = myCases();
		assertEquals(1, cases.size());
		assertEquals("头痛三天", detail(cases.get(0).getId()).getHistory_illness());

		// Back on a case whose detail could not load leaves it
		CellCaseDetial.caseList = new CaseList();
		ShadowToast.reset();
		CellCaseDetial missing = Robolectric.buildActivity(CellCaseDetial.class, new Intent().putExtra("id", 999)).setup().get();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		missing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(missing.isFinishing());

		// the list hands the tapped case over and opens the form with its id
		CellCaseDetial.caseList = cases.get(0);
		CellCaseDetial edit = Robolectric.buildActivity(CellCaseDetial.class, new Intent().putExtra("id", cases.get(0).getId())).setup().get();
		TextView history = edit.findViewById(R.id.cur_disease_history_text);
		waitUntil(() -> "头痛三天".equals(history.getText().toString()));
		assertEquals("2026-12-01", ((TextView) edit.findViewById(R.id.date_text)).getText().toString());
		history.setText("头痛已缓解");
		// Back on an edited case asks to save it and keeps the screen
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(edit.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		AppHost.photos(2);
		// Two photos are picked into the form's photo view, so two images are saved with the edit.
		pickPhotos(edit, R.id.select_photo_view, 2);
		// a picked photo opens big, and turning the phone keeps it
		ListRows.tap(edit.findViewById(R.id.select_photo_view).findViewById(com.belvimex.localaltum.R.id.gridview), 0);
		// recreate() rebuilds the big picture screen as a rotation would; it still shows the first
		// of two photos.
		LocalAlbumSubmitBigPic big = Robolectric.buildActivity(LocalAlbumSubmitBigPic.class, shadowOf(edit).getNextStartedActivity()).setup().recreate().get();
		assertEquals("1/2", ((TextView) big.findViewById(com.belvimex.localaltum.R.id.header_bar_photo_count)).getText().toString());
		ShadowToast.reset();
		edit.findViewById(R.id.common_title_right_view).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("修改病历成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		Casedetail saved = detail(cases.get(0).getId());
		assertEquals("头痛已缓解", saved.getHistory_illness());
		assertEquals(2, saved.getImage_case().size());
		for (PwEyIllnessCaseImage photo : saved.getImage_case()) assertTrue(photo.getImage_url(), stored(photo.getImage_url()));
		// Still one case: saving an edit updates it and adds none.
		assertEquals(1, myCases().size());
	}
}
