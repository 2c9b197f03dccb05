// Stand-in for MVVMHabit's Messenger (not served by any registry here): a process-wide message bus.
// A recipient registers an action under a token; sendNoMsg(token) runs, on the sending thread, every
// action registered under that token; unregister drops a recipient's actions (all, or one token's).
package me.goldze.mvvmhabit.bus;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;

public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public void register(Object recipient, Object token, BindingAction action) {
        synchronized (registrations) {
            registrations.add(new Registration(recipient, token, action));
        }
    }

    /**
     * Runs the actions registered under token, in the order they were registered. An action may
     * register or unregister while this runs; that takes effect from the next message.
     */
    public void sendNoMsg(Object token) {
        List<Registration> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Registration r : registrations) {
                if (r.token.equals(token)) {
                    targets.add(r);
                }
            }
        }
        for (Registration r : targets) {
            r.action.call();
        }
    }

    public void unregister(Object recipient) {
        synchronized (registrations) {
            registrations.removeIf(r -> r.recipient == recipient);
        }
    }

    public void unregister(Object recipient, Object token) {
        synchronized (registrations) {
            registrations.removeIf(r -> r.recipient == recipient && r.token.equals(token));
        }
    }

    private static final class Registration {
        final Object recipient;
        final Object token;
        final BindingAction action;

        Registration(Object recipient, Object token, BindingAction action) {
            this.recipient = recipient;
            this.token = token;
            this.action = action;
        }
    }
}
