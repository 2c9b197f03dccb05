/*
 * Reports leading loading as enabled for every OnLeadingListener, returning true without
 * consulting the listener.
 */
package unnamed;

import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter;

public final class LeadingLoadStateHelper {
    public static boolean isLeadingEnabled(LeadingLoadStateAdapter.OnLeadingListener onLeadingListener) {
        return true;
    }
}
