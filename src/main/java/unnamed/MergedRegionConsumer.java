/*
 * A Consumer bound to a POI Sheet. accept casts each element to CellRangeAddress and passes the
 * sheet and the range to RowUtil.e, so many ranges can be fed against one sheet.
 */
package unnamed;

import cn.hutool.poi.excel.RowUtil;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public final class MergedRegionConsumer implements Consumer {
    public final Sheet sheet;

    public MergedRegionConsumer(Sheet sheet) {
        this.sheet = sheet;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        RowUtil.e(this.sheet, (CellRangeAddress) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
