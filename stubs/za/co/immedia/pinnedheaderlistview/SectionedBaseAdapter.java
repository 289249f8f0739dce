// Stand-in for the PinnedHeaderListView library's adapter (not served anywhere reachable): a flat list with a header row before each section.
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	// {section, position in section}; position is -1 for a header row (and section -1 past the end)
	private int[] locate(int position) {
		for (int s = 0, n = getSectionCount(); s < n; s++) {
			int c = getCountForSection(s) + 1;
			if (position < c)
				return new int[] { s, position - 1 };
			position -= c;
		}
		return new int[] { -1, -1 };
	}

	public boolean isSectionHeader(int position) {
		return locate(position)[1] < 0;
	}

	public int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	public int getPositionInSectionForPosition(int position) {
		return locate(position)[1];
	}

	@Override
	public int getCount() {
		int n = 0;
		for (int s = 0; s < getSectionCount(); s++)
			n += getCountForSection(s) + 1;
		return n;
	}

	@Override
	public Object getItem(int position) {
		int[] l = locate(position);
		return l[1] < 0 ? null : getItem(l[0], l[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] l = locate(position);
		return l[1] < 0 ? 0 : getItemId(l[0], l[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] l = locate(position);
		return l[1] < 0 ? getSectionHeaderView(l[0], convertView, parent) : getItemView(l[0], l[1], convertView, parent);
	}

	/**
	 * Here there are always two fixed view types, 0 for header rows and 1 for item rows, unlike
	 * the library, which lets a subclass give several header and item view types and adds their
	 * counts.
	 */
	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
