/*
 * Builds a SimpleAdapter menu from parallel arrays of title string ids and icon drawable ids,
 * binding each pair to the row's icon and title views.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.hxyd.zsgjj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 功能菜单：每行图标和标题 */
public class MenuAdapter extends SimpleAdapter {
	public MenuAdapter(Context context, int[] titles, int[] icons) {
		super(context, rows(context, titles, icons), R.layout.item_gjj_list, new String[] { "icon", "title" },
				new int[] { R.id.icon, R.id.title });
	}

	private static List<Map<String, Object>> rows(Context context, int[] titles, int[] icons) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The count comes from titles, so icons must have at least as many entries or an index
		// error is thrown.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icons[i]);
			// Titles are resolved to strings here, while icons stay resource ids for SimpleAdapter
			// to set on the ImageView.
			map.put("title", context.getString(titles[i]));
			list.add(map);
		}
		return list;
	}
}
