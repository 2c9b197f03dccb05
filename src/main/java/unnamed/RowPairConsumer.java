/*
 * Binds two POI rows into an IntConsumer that passes both rows and each accepted index to
 * RowUtil.g; andThen chains through IntConsumer$_CC.
 */
package unnamed;

import cn.hutool.poi.excel.RowUtil;

import j$.util.function.IntConsumer$_CC;

import java.util.function.IntConsumer;

import org.apache.poi.ss.usermodel.Row;

public final class RowPairConsumer implements IntConsumer {
    public final Row row;
    public final Row otherRow;

    public RowPairConsumer(Row row, Row otherRow) {
        this.row = row;
        this.otherRow = otherRow;
    }

    @Override
    public final void accept(int index) {
        RowUtil.g(this.row, this.otherRow, index);
    }

    public IntConsumer andThen(IntConsumer consumer) {
        return IntConsumer$_CC.$default$andThen(this, consumer);
    }

}
