/*
 * Screen for editing one value with a verification-code field beside it: onCreate fills the
 * content field from the "content" extra, stores the "type" extra and puts the cursor at the end
 * of the text.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

public class CellUserInfoEditVerify extends CellXiaojingBase{

	private Button verifyButton;
	private EditText contentEdit;
	private EditText verifyEdit;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_user_info_edit_verify);
		contentEdit=(EditText) findViewById(R.id.content_edit);
		verifyEdit=(EditText) findViewById(R.id.verify_edit);
		verifyButton=(Button) findViewById(R.id.verify_code);
		verifyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Defaults to 0 when the intent carries no type extra.
		type=this.getIntent().getIntExtra("type", 0);
		String content=this.getIntent().getStringExtra("content");
		if(StringUtils2.isNotEmpty(content)){
			contentEdit.setText(content);
		}
		// Setting the selection to the text length moves the cursor after the last character, or
		// to position 0 when the field is empty.
		Editable etext = contentEdit.getText();
		Selection.setSelection(etext, etext.length());
	}
}
