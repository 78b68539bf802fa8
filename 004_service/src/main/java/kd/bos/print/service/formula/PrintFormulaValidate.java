/*
 * Checks print-template formulas by running them against placeholder field values instead of real
 * data, so that a bad formula fails before printing. The overridden hooks of the base parser
 * supply sample values by text format, reject gather-function arguments that are not separated by
 * commas, and evaluate each split formula with FormulaEngine. Every evaluation failure is turned
 * into a KDBizException. Its message is chosen by matching the formula text and the exception
 * message.
 */
package kd.bos.print.service.formula;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.formula.FormulaEngine;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 打印模板函数校验
 * 校验模板中存在的函数是否正确
 */
public final class PrintFormulaValidate extends AbstractPrintFormulaParser {

    /**
     * 起始位置范围过大提示错误码。
     */
    private static final String IDX_OUTOFRANGE_WARNING_CODE = "SYS.cts.WARNING_001";

    /**
     * 日期类型参数错误提示码。
     */
    private static final String IDX_OUTOFRANGE_DATE_WARNING_CODE = "SYS.cts.DATE_WARNING_001";

    /**
     * 换行符导致函数不完整提示码。
     */
    private static final String LINEFEED_WARNING_CODE = "SYS.cts.LINEFEED_WARNING_001";

    /**
     * 用于替换文本型字段的默认文本
     */
    private static final String DEF_TEXT_200_CHARS = "texttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttext";

    private static final Log logger = LogFactory.getLog(PrintFormulaValidate.class);

    @Override
    protected Object getVariableValue(Map fieldItem, Deque<FunctionInfo> funStack) {
        // The field's textFormat picks the sample value. Number and Amount get the largest int
        // value.
        String tf = (String) fieldItem.get("textFormat");
        if ("Number".equals(tf) || "Amount".equals(tf)) {
            return Integer.MAX_VALUE;
        }
        // 日期类型字段
        if ("Date".equals(tf)) {
            // A Date object is returned only when the function at the head of funStack is TO_CHAR.
            // Any other date use gets the same instant as a string.
            if (!funStack.isEmpty() && "TO_CHAR".equals(funStack.getFirst().getName())) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = sf.parse("2018-08-08 01:02:03");
                } catch (ParseException e) {
                    logger.error(ResManager.loadKDString("PrintFormulaValidate.transferVariableValue解析日期失败。",
                        "FormulaCheckValue_0", "bos-print-service", new Object[0]));
                }
                // If parsing the fixed sample string fails, the error is logged and null is
                // returned.
                return date;
            }
            return "2018-08-08 01:02:03";
        }
        // 时间类型
        if ("Time".equals(tf)) {
            return "01:02:03";
        }
        // Any other format gets a 200-character text. This is why the SUBSTRING message below
        // names 200 as the bound field's maximum: a start_num above that length makes the engine
        // fail.
        return DEF_TEXT_200_CHARS;

    }

    @Override
    protected Object transferVariableValue(Object value, String dataSource, String textFormat, String function) {
        // Sample values are passed on unchanged, since no real data is formatted here.
        return value;
    }

    @Override
    protected void splitExceptionProcess() {
        // A failed split of the expression always stops validation with the general syntax tips.
        throw new KDBizException(ResManager.loadKDString(getExceptionTips(), "FormulaParseValue_0", "bos-print-service",
            new Object[0]));
    }

    @Override
    protected void beforeLiteralExp(Deque<FunctionInfo> funStack, String literalExp, int index,
        List<Object> expressions) {
        // 集合函数中参数必须以逗号隔开
        if (isGather(funStack) && !"_enter_".equals(literalExp)
            && !literalExp.contains(",") && (index + 1 < expressions.size())
            && expressions.get(index + 1) instanceof Map) {
            throw new KDBizException(ResManager.loadKDString("集合函数中参数之间需以逗号相隔。", "PrintFormulaValidate_0",
                "bos-print-service", new Object[0]));
        }
    }

    /**
     * 获取异常提示信息。
     *
     * @return 异常提示。
     */
    public static String getExceptionTips() {
        return ResManager.loadKDString("请检查核对函数语法后重新输入： 1.符号是否为英文输入状态下输入；" + "2.手动输入文本时，是否使用英文双引号标识 (如 \"输入的文字\")；3.函数中是否存在多余的逗号，(如 函数(1,))；4.函数是否缺少参数或参数类型不匹配；" + "5.是否存在并行函数，如函数(1)函数(1)；6.是否存在换行符导致函数不完整。",
            "FormulaParseValue_0", "bos-print-service", new Object[0]);
    }

    /**
     * 执行函数计算
     *
     * @param functions   函数字符串集合。
     * @param variableMap 函数字段名：值集合。
     * @return 函数计算结果。
     */
    @Override
    protected StringBuilder executeFormulaCalculate(List<String> functions, Map<String, Object> variableMap) {
        StringBuilder result = new StringBuilder();

        // Each formula is evaluated in order and its output appended, so the first failing formula
        // stops the whole check.
        for (String function : functions) {
            if ("_enter_".equals(function)) {
                // The "_enter_" token stands for a line break and is not evaluated.
                result.append(System.lineSeparator());
                continue;
            }
            try {
                Object execResult = FormulaEngine.execExcelFormula(function, variableMap);
                if (execResult != null) {
                    if (execResult instanceof BigDecimal) {
                        // toPlainString keeps numbers out of exponent form, so a value equal to
                        // 1E+3 is appended as 1000.
                        result.append(((BigDecimal) execResult).toPlainString());
                    } else {
                        result.append(execResult);
                    }
                } else {
                    // A null result counts as a syntax error and gets the same tips as a parse
                    // failure.
                    throw new KDBizException(ResManager.loadKDString("请检查核对函数语法后重新输入： "
                        + "1.符号是否为英文输入状态下输入；2.手动输入文本时，是否使用英文双引号标识 (如 \"输入的文字\")；"
                        + "3.函数中是否存在多余的逗号，(如 函数(1,))；4.函数是否缺少参数或参数类型不匹配；"
                        + "5.是否存在并行函数，如函数(1)函数(1)；6.是否存在换行符导致函数不完整。；6.是否存在换行符导致函数不完整。",
                        "FormulaParseValue_0", "bos-print-service", new Object[0]));
                }

            }
            catch (ClassCastException e) {
                // A ClassCastException is reported as a gather function being given an argument of
                // the wrong type.
                throw new KDBizException(ResManager.loadKDString("集合函数参数类型不对，请检查函数语法后重新输入", "FormulaParseValue_1",
                    "bos-print-service", new Object[0]));
            }
            catch (ArithmeticException e1) {
                throw new KDBizException(e1.toString());
            }
            catch (Exception e) {
                // The checks below run in order, and the first match decides the message. A
                // message containing "parse" gets the general tips.
                String msg = e.getMessage();
                if (msg != null && msg.contains("parse")) {
                    throw new KDBizException(ResManager.loadKDString(getExceptionTips(), "FormulaParseValue_0",
                        "bos-print-service", new Object[0]));
                }
                // An exception message of exactly "0" is reported as a gather function called with
                // no arguments.
                if ("0".equals(msg)) {
                    throw new KDBizException(ResManager.loadKDString("集合函数参数不能为空，至少输入一个参数", "FormulaParseValue_2",
                        "bos-print-service", new Object[0]));
                }
                // 当start_num起始位置的值过大时，抛出此异常
                if (function.contains("SUBSTRING") && null != e.getMessage()
                    && e.getMessage().contains("String index out of range")) {
                    ErrorCode errorCode = new ErrorCode(IDX_OUTOFRANGE_WARNING_CODE, ResManager.loadKDString("start_num起始位置的值过大（绑定字段最大值为200），请检查是否设置正确", "FormulaParseValue_4", "bos-print-service", new Object[0]));
                    throw new KDBizException(errorCode, null);
                } else if ((function.contains("YEAR") || function.contains("DAY") || function.contains("MONTH")) && null != e.getMessage() && (e.getMessage().contains("Illegal date string:") || e.getMessage().contains("函数条件只接受日期字段"))) {
                    ErrorCode errorCode = new ErrorCode(IDX_OUTOFRANGE_DATE_WARNING_CODE, ResManager.loadKDString("时间函数参数只接受日期字段", "FormulaParseValue_5", "bos-print-service", new Object[0]));
                    throw new KDBizException(errorCode, null);
                } else if (function.contains("_enter_") && null != e.getMessage()) {
                    ErrorCode errorCode = new ErrorCode(LINEFEED_WARNING_CODE, ResManager.loadKDString("换行符导致函数不完整，请检查函数", "FormulaParseValue_7", "bos-print-service", new Object[0]));
                    throw new KDBizException(errorCode, null);
                } else {
                    // Failures that match none of the cases surface with the engine's own message.
                    throw new KDBizException(e.getMessage());
                }
            }
        }

        return result;
    }
}
