package app.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.model.AppRecord;
import app.overlay.AppInfoItemView;

/**
 * One AppInfoItemView per record. The list is the caller's, which appends to it.
 */
public final class ChannelAdapter extends BaseAdapter {
	private final Context context;
	private final List<AppRecord> records;

	public ChannelAdapter(Context context, List<AppRecord> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public final int getCount() {
		return records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view each time, so a record without an icon shows the default image, not a recycled one.
		AppInfoItemView view = new AppInfoItemView(context);
		AppRecord record = records.get(position);
		view.setTitle(record.title);
		view.setVersion(record.version);
		view.setSize(record.size);
		view.setDescription(record.description);
		view.setBadgeVisible(record.badge);
		view.setIcon(AssetAnimations.loadDrawable(context, record.icon));
		return view;
	}
}
