/*
 * Wraps a LogFactory as a Function that passes each name argument, together with the factory, to
 * LogFactory.b. andThen and compose fall back to the Function$_CC defaults.
 */
package unnamed;

import cn.hutool.log.LogFactory;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class LogFactoryFunction implements Function {

    public final LogFactory factory;

    public LogFactoryFunction(LogFactory factory) {
        this.factory = factory;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object name) {
        return LogFactory.b(this.factory, name);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

}
