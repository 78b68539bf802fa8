package kd.bos.print.api.metedata.control;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a control that holds other controls or objects, and how it is kept.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ControlField {

    Type type();

    Class<?> target() default Object.class;

    enum Type {
        CONTROL, CHILDS, OBJECT, SPECIAL
    }
}
