/*
 * Holds one value of type T for each side of a border and compares by value.
 */
package kd.bos.print.api.metedata.control.prop;

import java.io.Serializable;
import java.util.Objects;

/**
 * One value per side of a border.
 */
public class BorderProp<T> implements Serializable {

    private T top;
    private T right;
    private T bottom;
    private T left;

    public T getTop() {
        return top;
    }

    public void setTop(T top) {
        this.top = top;
    }

    public T getRight() {
        return right;
    }

    public void setRight(T right) {
        this.right = right;
    }

    public T getBottom() {
        return bottom;
    }

    public void setBottom(T bottom) {
        this.bottom = bottom;
    }

    public T getLeft() {
        return left;
    }

    public void setLeft(T left) {
        this.left = left;
    }

    @Override
    public boolean equals(Object obj) {
        // Any BorderProp is compared side by side whatever its type argument, and null sides are
        // equal only to null sides.
        if (!(obj instanceof BorderProp)) {
            return false;
        }
        BorderProp<?> other = (BorderProp<?>) obj;
        return Objects.equals(top, other.top) && Objects.equals(right, other.right)
                && Objects.equals(bottom, other.bottom) && Objects.equals(left, other.left);
    }

    @Override
    public int hashCode() {
        // Hashes the same four sides equals compares, so equal props always hash alike.
        return Objects.hash(top, right, bottom, left);
    }
}
