/*
 * Lets a Hutool Editor be used wherever a java.util.function.Function is expected. apply hands
 * each value to the editor and returns its result, and chaining uses the Function$_CC defaults.
 */
package unnamed;

import cn.hutool.core.lang.Editor;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class EditorFunction implements Function {

    public final Editor editor;

    public EditorFunction(Editor editor) {
        this.editor = editor;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object value) {
        return this.editor.edit(value);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

}
