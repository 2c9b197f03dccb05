// Stand-in for MVVMHabit's BindingAction (not served by any registry here): a command with no argument.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
