// Stand-in for android-spinnerwheel's WheelViewAdapter (antistatic.spinnerwheel.adapters).
package antistatic.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's interface, this one declares no getEmptyItem.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
