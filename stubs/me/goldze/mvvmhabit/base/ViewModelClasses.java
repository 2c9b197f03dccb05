// Part of the stand-in for MVVMHabit's base classes (not served by any registry here): finds the view
// model class a BaseActivity or BaseFragment subclass names in its type arguments.
package me.goldze.mvvmhabit.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ViewModelClasses {
    private ViewModelClasses() {
    }

    /**
     * Walks up from cls to base and returns the first type argument that is a BaseViewModel class;
     * BaseViewModel itself when none is named.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel> of(Class<?> cls, Class<?> base) {
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<? extends BaseViewModel>) arg;
                    }
                }
            }
        }
        return BaseViewModel.class;
    }
}
