/*
 * Fixes a sheet and a row index into a java.util.function.Predicate over CellRangeAddress values,
 * each of which is checked by passing it, the sheet and the index to RowUtil.b.
 */
package unnamed;

import cn.hutool.poi.excel.RowUtil;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public final class RowRangePredicate implements Predicate {

    public final Sheet sheet;
    public final int rowIndex;

    public RowRangePredicate(Sheet sheet, int rowIndex) {
        this.sheet = sheet;
        this.rowIndex = rowIndex;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object range) {
        // An element that is not a CellRangeAddress makes the cast throw ClassCastException
        // instead of testing false.
        return RowUtil.b(this.sheet, this.rowIndex, (CellRangeAddress) range);
    }

}
