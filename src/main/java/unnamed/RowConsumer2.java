/*
 * An IntConsumer bound to a POI sheet and row. Each accepted int goes, with both of them, to
 * RowUtil.a. Its andThen uses the desugared default, which runs this consumer before the next one.
 */
package unnamed;

import cn.hutool.poi.excel.RowUtil;

import j$.util.function.IntConsumer$_CC;

import java.util.function.IntConsumer;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class RowConsumer2 implements IntConsumer {
    public final Sheet sheet;

    public final Row row;

    public RowConsumer2(Sheet sheet, Row row) {
        this.sheet = sheet;
        this.row = row;
    }

    @Override
    public final void accept(int i) {
        RowUtil.a(this.sheet, this.row, i);
    }

    public IntConsumer andThen(IntConsumer consumer) {
        return IntConsumer$_CC.$default$andThen(this, consumer);
    }
}
