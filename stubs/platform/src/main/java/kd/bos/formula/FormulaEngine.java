/*
 * Stand-in for the platform's formula engine: evaluates one Excel-style function call on literals
 * and variables through Apache Commons JEXL, for the functions the print templates use: SUM, AVG,
 * MAX, MIN, COUNT, SUBSTRING, YEAR, MONTH, DAY and TO_CHAR.
 */
package kd.bos.formula;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.MapContext;
import org.apache.commons.jexl3.introspection.JexlPermissions;

public class FormulaEngine {
    private static final JexlEngine JEXL;

    static {
        Map<String, Object> functions = new HashMap<>();
        functions.put(null, Functions.class);
        JEXL = new JexlBuilder().namespaces(functions).strict(true).silent(false)
                .permissions(JexlPermissions.RESTRICTED.compose("kd.bos.formula.*")).create();
    }

    /** A failure inside a function is thrown as it is; a syntax error says "parse". */
    public static Object execExcelFormula(String formula, Map<String, Object> variables) {
        try {
            return JEXL.createExpression(formula).evaluate(new MapContext(new HashMap<>(variables)));
        } catch (JexlException.Parsing | JexlException.Tokenization e) {
            throw new IllegalArgumentException("Cannot parse formula " + formula + ": " + e.getMessage(), e);
        } catch (JexlException e) {
            Throwable cause = e;
            while ((cause instanceof JexlException || cause instanceof InvocationTargetException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            throw cause instanceof RuntimeException ? (RuntimeException) cause : e;
        }
    }

    public static class Functions {
        public static BigDecimal SUM(Object... args) {
            BigDecimal sum = first(args);
            for (int i = 1; i < args.length; i++) {
                sum = sum.add(number(args[i]));
            }
            return sum;
        }

        public static BigDecimal AVG(Object... args) {
            return SUM(args).divide(BigDecimal.valueOf(args.length), MathContext.DECIMAL64);
        }

        public static BigDecimal MAX(Object... args) {
            BigDecimal max = first(args);
            for (Object arg : args) {
                max = max.max(number(arg));
            }
            return max;
        }

        public static BigDecimal MIN(Object... args) {
            BigDecimal min = first(args);
            for (Object arg : args) {
                min = min.min(number(arg));
            }
            return min;
        }

        public static BigDecimal COUNT(Object... args) {
            first(args);
            return BigDecimal.valueOf(args.length);
        }

        /** start counts from 1. */
        public static String SUBSTRING(String text, int start, int length) {
            if (start < 1 || start > text.length()) {
                throw new StringIndexOutOfBoundsException("String index out of range: " + start);
            }
            return text.substring(start - 1, Math.min(text.length(), start - 1 + length));
        }

        public static int YEAR(Object date) {
            return field(date, Calendar.YEAR);
        }

        public static int MONTH(Object date) {
            return field(date, Calendar.MONTH) + 1;
        }

        public static int DAY(Object date) {
            return field(date, Calendar.DAY_OF_MONTH);
        }

        public static String TO_CHAR(Object value, String format) {
            if (value instanceof Date) {
                return new SimpleDateFormat(format).format((Date) value);
            }
            return value instanceof Number ? new DecimalFormat(format).format(value) : String.valueOf(value);
        }

        /** An aggregate needs an argument; without one it fails naming the missing index, 0. */
        private static BigDecimal first(Object[] args) {
            if (args.length == 0) {
                throw new IllegalArgumentException("0");
            }
            return number(args[0]);
        }

        private static BigDecimal number(Object value) {
            return new BigDecimal(((Number) value).toString());
        }

        private static int field(Object value, int field) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value instanceof Date ? (Date) value : parseDate(String.valueOf(value)));
            return calendar.get(field);
        }

        private static Date parseDate(String text) {
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    format.setLenient(false);
                    return format.parse(text);
                } catch (ParseException ignore) {
                    // try the next pattern
                }
            }
            throw new IllegalArgumentException("Illegal date string: " + text);
        }
    }
}
