// Stand-in for the PinnedHeaderListView library (not served anywhere reachable): a plain ListView with sectioned clicks; headers are not pinned.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

	boolean pinHeaders = true;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * In this stub the flag is stored but never read, so headers scroll away whatever value is
	 * passed, unlike the library, where true keeps the current section's header pinned at the top
	 * of the list.
	 */
	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			Adapter a = parent.getAdapter();
			if (a instanceof HeaderViewListAdapter)
				a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			int p = rawPosition - (parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0);
			if (!(a instanceof SectionedBaseAdapter) || p < 0 || p >= a.getCount())
				return;
			SectionedBaseAdapter s = (SectionedBaseAdapter) a;
			if (s.isSectionHeader(p))
				onSectionClick(parent, view, s.getSectionForPosition(p), id);
			else
				onItemClick(parent, view, s.getSectionForPosition(p), s.getPositionInSectionForPosition(p), id);
		}

		public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
	}
}
