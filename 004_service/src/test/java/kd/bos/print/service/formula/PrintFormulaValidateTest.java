/*
 * Runs PrintFormulaValidate.parse on field maps mixed with literal text and checks either the
 * returned text or the KDBizException it throws, by message or by error code. AMOUNT is a Number
 * field and TEXT a Text field of demo_bill.
 */
package kd.bos.print.service.formula;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class PrintFormulaValidateTest {

    private static final Map<String, Object> AMOUNT = Map.of("textFormat", "Number", "dataSource", "demo_bill", "key", "amount");
    private static final Map<String, Object> TEXT = Map.of("textFormat", "Text", "dataSource", "demo_bill", "key", "billno");

    /**
     * Packs the pieces into the List that parse takes.
     */
    private static String validate(Object... expressions) {
        return new PrintFormulaValidate().parse(List.of(expressions));
    }

    private static KDBizException fault(Object... expressions) {
        return assertThrows(KDBizException.class, () -> validate(expressions));
    }

    /**
     * The amount field comes out as 2147483647 (Integer.MAX_VALUE), so 1 + amount gives 2147483648
     * and 1 + 2 + amount gives 2147483650; the sums must not wrap around an int. "_enter_" splits
     * the formula into two results joined by the line separator. COUNT of one field gives 1, and
     * SUBSTRING(text,1,3) gives "tex".
     */
    @Test
    void validFormulaReturnsItsText() {
        assertEquals("2147483648", validate("SUM(1,", AMOUNT, ")"));
        assertEquals("2147483650", validate("SUM(1,2)+", AMOUNT));
        assertEquals("1" + System.lineSeparator() + "tex", validate("COUNT(", AMOUNT, ")", "_enter_", "SUBSTRING(", TEXT, ",1,3)"));
    }

    /**
     * Aggregate arguments need commas between them, may not be empty, and must be numeric, so a
     * Text field inside SUM is refused.
     */
    @Test
    void aggregateFaults() {
        assertEquals("集合函数中参数之间需以逗号相隔。", fault("SUM(", AMOUNT, " ", AMOUNT, ")").getMessage());
        assertTrue(fault("MAX()").getMessage().startsWith("集合函数参数不能为空"));
        assertTrue(fault("SUM(", TEXT, ")").getMessage().startsWith("集合函数参数类型不对"));
    }

    /**
     * A SUBSTRING start of 201 is refused with WARNING_001. A date function on a Text field is
     * refused with DATE_WARNING_001. A line break inside an open function is refused with
     * LINEFEED_WARNING_001.
     */
    @Test
    void textAndDateFunctionFaults() {
        assertEquals("SYS.cts.WARNING_001", fault("SUBSTRING(", TEXT, ",201,2)").getErrorCode().getCode());
        assertEquals("SYS.cts.DATE_WARNING_001", fault("YEAR(", TEXT, ")").getErrorCode().getCode());
        assertEquals("SYS.cts.LINEFEED_WARNING_001", fault("SUM(1,", "_enter_", "2)").getErrorCode().getCode());
    }

    /**
     * All three end in the generic tips message. The last two fail in split: "SUM(1) SUM(2)" has a
     * closed function followed by a letter rather than an operator, and "SUM(1" leaves a bracket
     * open.
     */
    @Test
    void syntaxAndSplitFaults() {
        assertEquals(PrintFormulaValidate.getExceptionTips(), fault("SUM(1 2)").getMessage());
        assertEquals(PrintFormulaValidate.getExceptionTips(), fault("SUM(1) SUM(2)").getMessage());
        assertEquals(PrintFormulaValidate.getExceptionTips(), fault("SUM(1", AMOUNT).getMessage());
    }
}
