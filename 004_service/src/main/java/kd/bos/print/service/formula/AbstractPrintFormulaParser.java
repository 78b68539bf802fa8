package kd.bos.print.service.formula;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印模板函数解析
 * Parses a formula as the template designer stores it: a list of literal text pieces and field
 * maps (textFormat, dataSource and the field's key). Each field becomes a variable, the formula is
 * split into its top-level functions and the subclass calculates them.
 */
public abstract class AbstractPrintFormulaParser {

    /**
     * Stands for a line break between functions.
     */
    private static final String ENTER = "_enter_";

    /**
     * The operators that may join a closed function to what follows it.
     */
    private static final String OPERATORS = "+-*/%^&|<>=!";

    private static final List<String> GATHER_FUNCTIONS = Arrays.asList("SUM", "AVG", "MAX", "MIN", "COUNT");

    /**
     * Returns the text of the calculated formula. A formula that can't be split into functions
     * goes to splitExceptionProcess, and then gives an empty text.
     */
    public String parse(List<Object> expressions) {
        Deque<FunctionInfo> funStack = new ArrayDeque<>();
        Map<String, Object> variableMap = new HashMap<>(expressions.size());
        StringBuilder formula = new StringBuilder();
        for (int i = 0; i < expressions.size(); i++) {
            Object expression = expressions.get(i);
            if (expression instanceof Map) {
                Map field = (Map) expression;
                String variable = "var" + variableMap.size();
                String function = funStack.isEmpty() ? null : funStack.getFirst().getName();
                variableMap.put(variable, transferVariableValue(getVariableValue(field, funStack),
                        (String) field.get("dataSource"), (String) field.get("textFormat"), function));
                formula.append(variable);
            } else {
                String literalExp = String.valueOf(expression);
                beforeLiteralExp(funStack, literalExp, i, expressions);
                scanFunctions(literalExp, funStack);
                formula.append(literalExp);
            }
        }
        List<String> functions = split(formula.toString());
        if (functions == null) {
            splitExceptionProcess();
            return "";
        }
        return executeFormulaCalculate(functions, variableMap).toString();
    }

    /**
     * True when the innermost open function is an aggregate.
     */
    protected boolean isGather(Deque<FunctionInfo> funStack) {
        return !funStack.isEmpty() && GATHER_FUNCTIONS.contains(funStack.getFirst().getName());
    }

    /**
     * Opens a function at each "(" (named by the word before it) and closes the innermost at each
     * ")", outside quoted text.
     */
    private static void scanFunctions(String literalExp, Deque<FunctionInfo> funStack) {
        boolean quoted = false;
        int nameStart = 0;
        for (int i = 0; i < literalExp.length(); i++) {
            char c = literalExp.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                funStack.push(new FunctionInfo(literalExp.substring(nameStart, i).trim().toUpperCase()));
            } else if (!quoted && c == ')' && !funStack.isEmpty()) {
                funStack.pop();
            }
            if (!quoted && !Character.isLetterOrDigit(c) && c != '_') {
                nameStart = i + 1;
            }
        }
    }

    /**
     * The top-level functions in order, each line break kept as its own item; null when brackets
     * don't balance or a closed function is followed by anything but an operator.
     */
    private static List<String> split(String formula) {
        List<String> functions = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean closed = false;
        boolean quoted = false;
        int depth = 0;
        for (int i = 0; i < formula.length(); i++) {
            char c = formula.charAt(i);
            if (!quoted && depth == 0 && formula.startsWith(ENTER, i)) {
                addFunction(functions, current);
                functions.add(ENTER);
                closed = false;
                i += ENTER.length() - 1;
                continue;
            }
            if (closed && !Character.isWhitespace(c)) {
                if (OPERATORS.indexOf(c) < 0) {
                    return null;
                }
                closed = false;
            }
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')' && --depth <= 0) {
                if (depth < 0) {
                    return null;
                }
                closed = true;
            }
            current.append(c);
        }
        if (depth != 0 || quoted) {
            return null;
        }
        addFunction(functions, current);
        return functions;
    }

    private static void addFunction(List<String> functions, StringBuilder current) {
        if (current.toString().trim().length() > 0) {
            functions.add(current.toString().trim());
        }
        current.setLength(0);
    }

    protected abstract Object getVariableValue(Map fieldItem, Deque<FunctionInfo> funStack);

    protected abstract Object transferVariableValue(Object value, String dataSource, String textFormat, String function);

    protected abstract void splitExceptionProcess();

    protected abstract void beforeLiteralExp(Deque<FunctionInfo> funStack, String literalExp, int index, List<Object> expressions);

    protected abstract StringBuilder executeFormulaCalculate(List<String> functions, Map<String, Object> variableMap);
}
