/* Stand-in for the platform: a business error meant for the user. */
package kd.bos.exception;

public class KDBizException extends KDException {
    public KDBizException(String message) {
        this(new ErrorCode("", message));
    }

    public KDBizException(ErrorCode errorCode, Object... args) {
        super(errorCode, args);
    }
}
