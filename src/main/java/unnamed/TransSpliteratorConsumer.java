/*
 * Wraps one element step as a java.util.function.Consumer. It holds a TransSpliterator and a
 * downstream Consumer. For each element it accepts, it calls the static TransSpliterator.b with
 * the spliterator, the downstream consumer and that element.
 */
package unnamed;

import cn.hutool.core.collection.TransSpliterator;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class TransSpliteratorConsumer implements Consumer {
    public final Consumer action;
    public final TransSpliterator spliterator;

    public TransSpliteratorConsumer(TransSpliterator transSpliterator, Consumer consumer) {
        this.spliterator = transSpliterator;
        this.action = consumer;
    }

    /**
     * The element is passed on as an uncast Object, so this wrapper itself never throws
     * ClassCastException.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        TransSpliterator.b(this.spliterator, this.action, obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
