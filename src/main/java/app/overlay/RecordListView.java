package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.cache.sync.ChannelRepository;
import app.download.ChannelAdapter;
import app.model.AppType;

/**
 * One page of the recommend screen: the records of one type in a LoadMoreListView. Loads run on
 * worker threads and hand their results to the UI thread.
 */
public final class RecordListView extends LinearLayout implements Handler.Callback {
    final Context context;
    /**
     * The page's type, which every repository call is keyed on.
     */
    final AppType type;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final List records = new ArrayList();
    private final LoadMoreListView listView;
    private final TextView errorView;
    private boolean loadStarted;

    public RecordListView(Activity activity, AppType type) {
        super(activity);
        this.context = activity;
        this.type = type;
        setOrientation(VERTICAL);
        errorView = new TextView(activity);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(View.GONE);
        addView(errorView, -1, -2);
        listView = new LoadMoreListView(activity, this, type);
        listView.addLoadMoreFooter();
        listView.setAdapter(new ChannelAdapter(activity, records));
        addView(listView, -1, -1);
    }

    /**
     * The first load, which runs once however often this is called.
     */
    final void load() {
        if (!loadStarted) {
            loadStarted = true;
            new LoadListThread(this).start();
        }
    }

    /**
     * State 0 is a failed load; any other state asks for the next page.
     */
    final void postState(int state) {
        handler.sendEmptyMessage(state);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            showLoadError();
        } else {
            int next = ChannelRepository.getInstance(context).getCurrentPage(type);
            new Thread(new ListUpdateTask(this, next)).start();
        }
        return true;
    }

    /**
     * Called on a worker thread with a page of records, or null when it could not be loaded.
     */
    public final void accept(List list) {
        handler.post(new RecordsNotifier(this, list));
    }

    final void updateRecords(List list) {
        records.addAll(list);
        listView.refreshData();
        listView.onLoadComplete();
    }

    final void showLoadError() {
        errorView.setText("列表加载失败");
        errorView.setVisibility(View.VISIBLE);
        listView.onLoadComplete();
    }
}
