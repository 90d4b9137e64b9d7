// Stand-in for PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library): the text of the pull header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
