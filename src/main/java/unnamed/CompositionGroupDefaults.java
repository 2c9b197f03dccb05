/*
 * Gives fixed default properties for a CompositionGroup: key and size are always 0 and identity is
 * always null, whatever group is passed. The call* methods forward to these same defaults.
 */
package unnamed;

import androidx.compose.runtime.tooling.CompositionGroup;

import org.jetbrains.annotations.Nullable;

public final class CompositionGroupDefaults {

    public static int getDefaultKey(CompositionGroup group) {
        return 0;
    }

    @Nullable
    public static Object getDefaultIdentity(CompositionGroup group) {
        return null;
    }

    public static int getDefaultSize(CompositionGroup group) {
        return 0;
    }

    /**
     * The search is delegated to CompositionGroup.DefaultImpls.find, starting from group with the
     * given identity.
     */
    public static CompositionGroup findGroup(CompositionGroup group, Object identity) {
        return CompositionGroup.DefaultImpls.find(group, identity);
    }

    /**
     * The callers add nothing of their own, so a change to a default above changes what the
     * matching call* method returns.
     */
    public static int callGetDefaultKey(CompositionGroup group) {
        return getDefaultKey(group);
    }

    public static Object callGetDefaultIdentity(CompositionGroup group) {
        return getDefaultIdentity(group);
    }

    public static int callGetDefaultSize(CompositionGroup group) {
        return getDefaultSize(group);
    }

}
