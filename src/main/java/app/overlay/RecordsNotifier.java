/*
 * Hands a loaded record list back to its list view; a null list is treated as a failed load and
 * shows the error state.
 */
package app.overlay;

import java.util.List;

final class RecordsNotifier implements Runnable {
final RecordListView owner;
    final List items;

    RecordsNotifier(RecordListView owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        if (items == null) {
            owner.showLoadError();
        } else {
            owner.updateRecords(items);
        }
    }
}
