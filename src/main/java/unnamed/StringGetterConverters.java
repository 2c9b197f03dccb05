/*
 * Typed reads through an OptNullBasicTypeFromStringGetter. Each method fetches the value for key x
 * as a string with getStr and passes it, with the caller's default, to the matching Hutool Convert
 * method. No null check comes first, so a missing value reaches Convert as null, which returns the
 * default. Non-string values are therefore always converted from their string form.
 */
package unnamed;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.getter.OptNullBasicTypeFromStringGetter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public final class StringGetterConverters {
    public static BigDecimal getBigDecimal(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, BigDecimal defaultValue) {
        // For example, a stored "12.50" gives BigDecimal 12.50, and an unparsable string gives
        // defaultValue.
        return Convert.toBigDecimal(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static BigInteger getBigInteger(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, BigInteger defaultValue) {
        return Convert.toBigInteger(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Boolean getBoolean(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Boolean defaultValue) {
        // Boolean parsing rules belong to Convert.toBool, which sees only the string form of the
        // stored value.
        return Convert.toBool(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Byte getByte(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Byte defaultValue) {
        return Convert.toByte(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Character getCharacter(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Character defaultValue) {
        return Convert.toChar(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Date getDate(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Date defaultValue) {
        return Convert.toDate(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Double getDouble(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Double defaultValue) {
        return Convert.toDouble(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Enum getEnum(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Class clazz, Object x, Enum defaultValue) {
        // The enum class goes first to Convert.toEnum; the looked-up string is what gets matched,
        // not the raw stored object.
        return Convert.toEnum(clazz, optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Float getFloat(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Float defaultValue) {
        return Convert.toFloat(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Integer getInteger(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Integer defaultValue) {
        // For example, a stored "3" read with default 0 gives 3, and a stored "x" gives 0.
        return Convert.toInt(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    public static Long getLong(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Long defaultValue) {
        return Convert.toLong(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }

    /**
     * Converts nothing: it calls the two-argument getStr with the default in string form, or with
     * null when the default is null. A used default such as Integer 5 therefore comes back as the
     * string "5", not as the original object.
     */
    public static Object getObject(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Object defaultValue) {
        return optNullBasicTypeFromStringGetter.getStr(x, defaultValue == null ? null : defaultValue.toString());
    }

    public static Short getShort(OptNullBasicTypeFromStringGetter optNullBasicTypeFromStringGetter, Object x, Short defaultValue) {
        return Convert.toShort(optNullBasicTypeFromStringGetter.getStr(x), defaultValue);
    }
}
