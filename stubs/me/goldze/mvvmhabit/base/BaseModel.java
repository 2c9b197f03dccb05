// Stand-in for MVVMHabit's BaseModel (not served by any registry here): the common supertype of the
// models that a BaseViewModel holds in its "model" field.
package me.goldze.mvvmhabit.base;

public abstract class BaseModel {
    public BaseModel() {
    }
}
