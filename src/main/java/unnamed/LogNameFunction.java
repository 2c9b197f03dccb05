/*
 * A Function bound to a LogFactory. apply hands the factory and the raw, uncast input to
 * LogFactory.a. andThen and compose build chained functions through Function$_CC.
 */
package unnamed;

import cn.hutool.log.LogFactory;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class LogNameFunction implements Function {
    public final LogFactory logFactory;

    public LogNameFunction(LogFactory logFactory) {
        this.logFactory = logFactory;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return LogFactory.a(this.logFactory, obj);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
