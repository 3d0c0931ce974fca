/*
 * Writes Excel files with jxl in two steps. initExcel creates the file with one sheet, a heading
 * row and column widths. writeObjListToExcel then reopens that file and adds a row per object,
 * reading the named fields by reflection. The second call needs the file from the first, and
 * rewrites it as a copy of itself plus the new cells.
 */
package com.ixtador.weixingzh.util;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JXLUtil {
    private static final String SHEET_NAME = "用户数据";

    /**
     * Creates the workbook with the headings in its first row; column i is widths[i] wide.
     */
    public static void initExcel(String fileName, String[] headings, int[] widths) {
        try {
            // Creating the workbook replaces any file already at fileName.
            WritableWorkbook workbook = Workbook.createWorkbook(new File(fileName));
            WritableSheet sheet = workbook.createSheet(SHEET_NAME, 0);
            for (int col = 0; col < headings.length; col++) {
                sheet.addCell(new Label(col, 0, headings[col]));
            }
            for (int col = 0; col < widths.length; col++) {
                sheet.setColumnView(col, widths[col]);
            }
            // Nothing reaches the disk until write. A failure is only logged, so the caller cannot
            // tell that the file was not made.
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            LogUtils.e("initExcel " + e);
        }
    }

    /**
     * Adds a row per object under the headings: its row number, then each named field's value.
     */
    public static void writeObjListToExcel(List<?> objList, String fileName, String[] fields, Context context) {
        try {
            File file = new File(fileName);
            Workbook source = Workbook.getWorkbook(file);
            // A jxl Workbook can only be read, so it is copied into a writable one over the same
            // path; source is closed only after the copy is written.
            WritableWorkbook workbook = Workbook.createWorkbook(file, source);
            WritableSheet sheet = workbook.getSheet(0);
            // Rows start at 1, under the headings. Column 0 gets the 1-based row number and
            // fields[i] goes in column i+1, so 3 objects fill rows 1 to 3, numbered 1, 2 and 3.
            for (int row = 1; row <= objList.size(); row++) {
                Object obj = objList.get(row - 1);
                sheet.addCell(new jxl.write.Number(0, row, row));
                for (int col = 0; col < fields.length; col++) {
                    // getDeclaredField searches only the object's own class, so an inherited field
                    // such as errcode throws here and ends the export.
                    Field field = obj.getClass().getDeclaredField(fields[col]);
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    // A null field gives empty text; every other value is written as text through
                    // String.valueOf.
                    sheet.addCell(new Label(col + 1, row, value == null ? "" : String.valueOf(value)));
                }
            }
            workbook.write();
            workbook.close();
            source.close();
            ToastUtils.showMsg(context, "导出成功: " + fileName);
        } catch (Exception e) {
            LogUtils.e("writeObjListToExcel " + e);
            ToastUtils.showMsg(context, "导出失败~");
        }
    }
}
