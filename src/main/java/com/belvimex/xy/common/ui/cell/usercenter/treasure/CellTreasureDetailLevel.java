/*
 * Shows one level image under a title bar with empty texts, scaling the image view by a fixed
 * factor through DensityUtils and taking the picture from the shared theme's levelIcon.
 */
package com.belvimex.xy.common.ui.cell.usercenter.treasure;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellTreasureDetailLevel extends CellXiaojingBase {
	
	private ImageView levelImage;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.cell_treasure_detail_level);
		TitleBarHelper.setupTitleWithRight(this, "", "", null);
		
		levelImage = (ImageView) findViewById(R.id.iv_level);
		DensityUtils.scaleImage(this, levelImage, 0.27565083F);
		// The icon comes from the ThemeColors singleton, so it follows whichever theme that
		// instance currently holds.
		levelImage.setImageResource(ThemeColors.getInstance().levelIcon);
	}
}
