/*
 * An IntConsumer bound to one StringBuilder. Each int it accepts is passed with that builder to
 * StrUtil.b, so every call in a stream works on the same builder. andThen chains through
 * IntConsumer$_CC.
 */
package unnamed;

import cn.hutool.core.util.StrUtil;

import j$.util.function.IntConsumer$_CC;

import java.util.function.IntConsumer;

public final class StringBuilderAppender implements IntConsumer {
    public final StringBuilder builder;

    public StringBuilderAppender(StringBuilder sb) {
        this.builder = sb;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        StrUtil.b(this.builder, i);
    }

    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer$_CC.$default$andThen(this, intConsumer);
    }
}
