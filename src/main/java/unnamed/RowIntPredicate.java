/*
 * An IntPredicate bound to a List and a Sheet. test passes them, with the tested int, to RowUtil.c
 * and returns its result. and, negate and or compose through IntPredicate$_CC, so it can filter an
 * IntStream of indices.
 */
package unnamed;

import cn.hutool.poi.excel.RowUtil;

import j$.util.function.IntPredicate$_CC;

import java.util.List;
import java.util.function.IntPredicate;

import org.apache.poi.ss.usermodel.Sheet;

public final class RowIntPredicate implements IntPredicate {
    public final List list;
    public final Sheet sheet;

    public RowIntPredicate(List list, Sheet sheet) {
        this.list = list;
        this.sheet = sheet;
    }

    public IntPredicate and(IntPredicate intPredicate) {
        return IntPredicate$_CC.$default$and(this, intPredicate);
    }

    public IntPredicate negate() {
        return IntPredicate$_CC.$default$negate(this);
    }

    public IntPredicate or(IntPredicate intPredicate) {
        return IntPredicate$_CC.$default$or(this, intPredicate);
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        return RowUtil.c(this.list, this.sheet, i);
    }
}
