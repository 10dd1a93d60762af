/*
 * Stand-in for the KJFrame database annotation org.kymjs.kjframe.database.annotate.Id
 * (the library is not served by any registry). Marks the field that identifies a row; read by
 * the stand-in KJDB. column: the column name, the field's name when empty.
 */
package org.kymjs.kjframe.database.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    String column() default "";
}
