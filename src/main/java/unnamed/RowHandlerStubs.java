/*
 * Empty handlers for a Hutool Excel SAX RowHandler: both ignore every argument, so cell values and
 * row starts are dropped.
 */
package unnamed;

import cn.hutool.poi.excel.sax.handler.RowHandler;

import org.apache.poi.ss.usermodel.CellStyle;

public final class RowHandlerStubs {
    public static void onCellValue(RowHandler rowHandler, int i, long j, int k, Object value, CellStyle cellStyle) {
    }

    public static void onRowStart(RowHandler rowHandler) {
    }
}
