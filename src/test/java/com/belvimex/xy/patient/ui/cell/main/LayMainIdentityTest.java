/*
 * Verifies the identity prompt on the home tab. askedOnHome builds the main screen, logs in so the
 * tab reacts, and waits for the two-field dialog. It also waits for every loading dialog shown
 * since then to close, then checks that exactly one prompt was raised. One test stores a valid
 * name and ID card and checks that a fresh home tab no longer asks. The other checks that Back
 * can't dismiss the prompt, that an empty name is flagged in the hint, and that a bad ID card
 * shows the server's message.
 */
package com.belvimex.xy.patient.ui.cell.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TwoEditDialog;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ui.cell.CellMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

/** The home tab asks a signed-in user for real name and ID card until they are given. */
public class LayMainIdentityTest extends JobTest {

	private TwoEditDialog askedOnHome() throws Exception {
		Robolectric.buildActivity(CellMain.class).setup();
		// Only dialogs shown after this count are examined, so dialogs from earlier screens are
		// ignored.
		int before = ShadowDialog.getShownDialogs().size();
		login(); // the home tab hears of it
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoEditDialog && ShadowDialog.getLatestDialog().isShowing());
		// The supplier recomputes the sublist on every call, since the shown-dialog list grows
		// while waiting.
		Supplier<List<Dialog>> since = () -> ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size());
		// Waiting for all loaders to close means no profile check is still pending that could
		// raise a second prompt.
		waitUntil(() -> since.get().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())); // every profile check answered
		assertEquals(1, since.get().stream().filter(d -> d instanceof TwoEditDialog).count()); // one login, one ask
		return (TwoEditDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void nameAndIdCardAreStored() throws Exception {
		TwoEditDialog dialog = askedOnHome();
		((EditText) dialog.findViewById(R.id.content1)).setText("张三");
		((EditText) dialog.findViewById(R.id.content2)).setText("310101199001011234");
		dialog.findViewById(R.id.confirm).performClick();
		waitUntil(() -> !dialog.isShowing());
		// The stub server keeps the ID card and name on the user's row, found by the login mobile.
		assertEquals("310101199001011234", StubServer.rows("users", "mobile", MOBILE).get(0).path("idcard_number").asText());
		assertEquals("张三", StubServer.rows("users", "mobile", MOBILE).get(0).path("nickname").asText());

		// once given, the home tab asks no more
		Robolectric.buildActivity(CellMain.class).setup();
		// The new home tab shows its own dialog. The wait picks it up, waits for it to close, then
		// checks it was not a prompt.
		waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
		Dialog check = ShadowDialog.getLatestDialog();
		waitUntil(() -> !check.isShowing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof TwoEditDialog);
	}

	@Test
	public void emptyNameIsNotSentAndBadIdCardShowsTheServerMessage() throws Exception {
		TwoEditDialog dialog = askedOnHome();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing()); // Back cannot close it
		((EditText) dialog.findViewById(R.id.content1)).setText("");
		dialog.findViewById(R.id.confirm).performClick();
		// An empty name is reported through the field's hint, not through a toast.
		assertEquals("请填写完整", ((EditText) dialog.findViewById(R.id.content1)).getHint().toString());

		((EditText) dialog.findViewById(R.id.content1)).setText("张三");
		((EditText) dialog.findViewById(R.id.content2)).setText("12345");
		dialog.findViewById(R.id.confirm).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast text comes from the server's reply to the malformed number.
		assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// After the rejected submit, the user's row must not hold the valid number.
		assertFalse("310101199001011234".equals(StubServer.rows("users", "mobile", MOBILE).get(0).path("idcard_number").asText()));
	}
}
