// Stand-in for MVVMHabit's BindingCommand (not served by any registry here): wraps a BindingAction that a
// view runs through execute(), e.g. from ViewAdapter.onClickCommand.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
