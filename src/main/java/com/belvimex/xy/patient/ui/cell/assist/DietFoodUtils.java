package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Context;

import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 饮食记录的显示工具：食物类型颜色、口味文字、按日期分组。
 */
public final class DietFoodUtils {

	private DietFoodUtils() {
	}

	/**
	 * 食物名称的颜色，按食物类型区分
	 */
	public static int getPlanColor(Context context, int foodType) {
		int colorId;
		switch (foodType) {
		case 1:
			colorId = R.color.pharmacy_plan_day_color;
			break;
		case 2:
			colorId = R.color.pharmacy_plan_week_color;
			break;
		case 3:
			colorId = R.color.pharmacy_plan_month_color;
			break;
		default:
			colorId = R.color.pharmacy_plan_dieb_color;
			break;
		}
		return context.getResources().getColor(colorId);
	}

	/**
	 * 口味：0 正常，1 偏淡，2 偏咸；其他为空
	 */
	public static String getTasteLabel(int dishType) {
		switch (dishType) {
		case 0:
			return "正常";
		case 1:
			return "偏淡";
		case 2:
			return "偏咸";
		default:
			return "";
		}
	}

	/**
	 * 按 real_time 的日期（空格前部分）分组，保持列表顺序；结果写入同一个 map。
	 */
	public static void groupFoodsByDate(Map<String, List<PwEyUserFoods>> out, List<PwEyUserFoods> foods) {
		out.clear();
		if (foods == null) {
			return;
		}
		for (PwEyUserFoods food : foods) {
			String time = food.getReal_time();
			String day = time == null ? "" : time.split(" ")[0];
			List<PwEyUserFoods> dayFoods = out.get(day);
			if (dayFoods == null) {
				dayFoods = new ArrayList<PwEyUserFoods>();
				out.put(day, dayFoods);
			}
			dayFoods.add(food);
		}
	}
}
