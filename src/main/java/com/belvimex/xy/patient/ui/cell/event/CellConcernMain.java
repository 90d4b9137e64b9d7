/*
 * LinearLayout subclass whose static helpers show, hide or toggle the soft keyboard and close a
 * popup kept in static fields. dismissPopup needs popupWindow and anchorView to be set together,
 * since once the popup is showing it takes the input method manager from anchorView's context
 * before dismissing.
 */
package com.belvimex.xy.patient.ui.cell.event;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class CellConcernMain extends  LinearLayout implements View.OnClickListener {

    /**
     * Static, so shared by every instance; dismissPopup sets it back to null, so a second call
     * returns without doing anything.
     */
    private static PopupWindow popupWindow;
    private static View anchorView;

    public static void ShowInput(View view) {
        InputMethodManager imm = (InputMethodManager) view
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Toggles only when the input method manager reports itself active, flipping the keyboard
        // between shown and hidden.
        if (imm.isActive())
            imm.toggleSoftInput(0, 2);
    }

    public static void dismissPopup() {
        if ((popupWindow != null) && (popupWindow.isShowing())) {
            InputMethodManager imm = (InputMethodManager) anchorView
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(popupWindow
                                .getContentView().getWindowToken(),
                        0);
            }
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Hides the keyboard for the given view's window without first checking isActive, unlike the
     * other two helpers.
     */
    public static void hideInput(View view) {
        ((InputMethodManager) view
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(),
                0);
    }

    protected CellConcernMain() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }
}
