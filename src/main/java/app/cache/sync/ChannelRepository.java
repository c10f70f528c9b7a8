package app.cache.sync;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.model.AppRecord;
import app.model.AppType;
import app.overlay.RecordListView;

/**
 * The records of each type, read once from the catalogue in the assets and handed out a page at
 * a time. Each line of the catalogue is a record: type, title, version, size in bytes,
 * description, badge (1 or 0) and icon name, separated by tabs.
 */
public final class ChannelRepository {
    static final String CATALOGUE = "catalogue.tsv";
    static final int PAGE_SIZE = 10;
    private static ChannelRepository instance;
    private final Context context;
    private List<List<AppRecord>> records;
    private final int[] currentPages = new int[AppType.values().length];

    private ChannelRepository(Context context) {
        this.context = context;
    }

    public static synchronized ChannelRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelRepository(context);
        }
        return instance;
    }

    /**
     * The first page's records, or null when the catalogue can't be read.
     */
    public final List<AppRecord> load(AppType type) {
        return page(type, 0);
    }

    /**
     * Hands the page at pageIndex (from 0), or null, to the page's accept.
     */
    public final void loadPage(AppType type, int pageIndex, RecordListView page) {
        page.accept(page(type, pageIndex));
    }

    /**
     * 0 until the catalogue has been read.
     */
    public final synchronized int getPageCount(AppType type) {
        return records == null ? 0 : (records.get(type.ordinal()).size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * The pages handed out so far.
     */
    public final synchronized int getCurrentPage(AppType type) {
        return currentPages[type.ordinal()];
    }

    private synchronized List<AppRecord> page(AppType type, int pageIndex) {
        if (records == null && !read()) {
            return null;
        }
        List<AppRecord> all = records.get(type.ordinal());
        int from = Math.min(pageIndex * PAGE_SIZE, all.size());
        currentPages[type.ordinal()] = pageIndex + 1;
        return new ArrayList<AppRecord>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private boolean read() {
        List<List<AppRecord>> read = new ArrayList<List<AppRecord>>();
        for (int i = 0; i < AppType.values().length; i++) {
            read.add(new ArrayList<AppRecord>());
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(CATALOGUE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                read.get(AppType.valueOf(f[0]).ordinal()).add(
                        new AppRecord(f[1], f[2], Integer.parseInt(f[3]), f[4], "1".equals(f[5]), f[6]));
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
        records = read;
        return true;
    }
}
