/*
 * An IntConsumer that holds a Sheet, an int and a List. For each int it receives, it passes all
 * four values to RowUtil.f in that order. andThen chains further IntConsumers through
 * IntConsumer$_CC.
 */
package unnamed;

import cn.hutool.poi.excel.RowUtil;

import j$.util.function.IntConsumer$_CC;

import java.util.List;
import java.util.function.IntConsumer;

import org.apache.poi.ss.usermodel.Sheet;

public final class RowConsumer implements IntConsumer {
    public final Sheet sheet;
    public final int number;
    public final List list;

    public RowConsumer(Sheet sheet, int i, List list) {
        this.sheet = sheet;
        this.number = i;
        this.list = list;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        RowUtil.f(this.sheet, this.number, this.list, i);
    }

    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer$_CC.$default$andThen(this, intConsumer);
    }
}
