// Stand-in for the PhotoView fork's PhotoViews (uk.co.senab.photoview.content): the photos of a pager, the one shown first, and whether a page indicator shows.
package uk.co.senab.photoview.content;

import java.util.ArrayList;
import java.util.List;

public class PhotoViews {

	private boolean isShowIndicator = true;
	private int index;
	private List<PhotoViewContent> photoViewContents = new ArrayList<PhotoViewContent>();

	public boolean isShowIndicator() {
		return isShowIndicator;
	}

	public void setIsShowIndicator(boolean isShowIndicator) {
		this.isShowIndicator = isShowIndicator;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<PhotoViewContent> getPhotoViewContents() {
		return photoViewContents;
	}

	public void setPhotoViewContents(List<PhotoViewContent> photoViewContents) {
		this.photoViewContents = photoViewContents;
	}
}
