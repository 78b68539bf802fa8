package kd.bos.print.core.exception;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

/**
 * A print failure with its code.
 */
public class PrintException extends KDException {

    public PrintException(String code, String message) {
        super(new ErrorCode(code, message));
    }
}
