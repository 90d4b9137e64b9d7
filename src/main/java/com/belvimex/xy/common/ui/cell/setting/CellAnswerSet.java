/*
 * Shows one toggle image whose background follows the play mode held by the AudioLoader singleton,
 * and flips that mode on each tap. onCreate sets the first drawable from the singleton, and
 * onClick reads the same flag before writing the opposite value, so the screen keeps no state of
 * its own.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellAnswerSet extends CellXiaojingBase implements View.OnClickListener {

    private ImageView modeView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When the speaker flag is off, the view gets the no drawable and setPlayMode(true) is
        // called; otherwise it gets the yes drawable and false is passed. onCreate pairs
        // speaker-on with the no drawable, so both methods must keep the same pairing.
        if (id == R.id.iv_mode) {
            if (!AudioLoader.getInstance().isLocalPlayModeSpeakerOn()) {
                modeView.setBackgroundResource(R.drawable.toggle_button_no);
                AudioLoader.getInstance().setPlayMode(true);
            } else {
                modeView.setBackgroundResource(R.drawable.toggle_button_yes);
                AudioLoader.getInstance().setPlayMode(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_answer_set);
        modeView = (ImageView) findViewById(R.id.iv_mode);
        modeView.setOnClickListener(this);
        TitleBarHelper.setupTitleWithRight(this, "", "", null);
        if (AudioLoader.getInstance().isLocalPlayModeSpeakerOn()) {
            modeView.setBackgroundResource(R.drawable.toggle_button_no);
        } else {
            modeView.setBackgroundResource(R.drawable.toggle_button_yes);
        }
    }
}
