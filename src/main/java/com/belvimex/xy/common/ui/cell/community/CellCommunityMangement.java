/*
 * Community menu screen where six rows share this activity as their click listener. onClick
 * matches the tapped view's id against each row in turn. Five rows only dispatch a numbered
 * broadcast event with an empty Intent and open nothing themselves. The message row starts
 * CellCommunityMessage directly.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvimex.plugin.ui.broadcast.BroadcastManager;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

/**
 * 社区: 我的社区、关注、粉丝、找社区和找人经广播事件 10~14 由启动页打开; 社区消息在这里打开。
 */
public class CellCommunityMangement extends CellXiaojingBase implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_mangement);
		TitleBarHelper.setupTitleWithRight(this, "社区", "", null);
		// Every id here must exist in cell_community_mangement, because findViewById's result is
		// used without a null check.
		int[] rowIds = {R.id.rl_my_community, R.id.rl_my_follows, R.id.rl_my_fans, R.id.rl_search_community,
				R.id.rl_search_follows, R.id.rl_community_message};
		for (int id : rowIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_my_community) {
			BroadcastManager.getInstance().dispatchEvent(this, 10, new Intent());
		} else if (id == R.id.rl_my_follows) {
			BroadcastManager.getInstance().dispatchEvent(this, 11, new Intent());
		} else if (id == R.id.rl_my_fans) {
			BroadcastManager.getInstance().dispatchEvent(this, 12, new Intent());
		} else if (id == R.id.rl_search_community) {
			BroadcastManager.getInstance().dispatchEvent(this, 13, new Intent());
		} else if (id == R.id.rl_search_follows) {
			BroadcastManager.getInstance().dispatchEvent(this, 14, new Intent());
		} else if (id == R.id.rl_community_message) {
			startActivity(new Intent(this, CellCommunityMessage.class));
		}
	}
}
