/*
 * Stand-in for the KJFrame database annotation org.kymjs.kjframe.database.annotate.Table
 * (the library is not served by any registry). Names the SQLite table a class is stored in;
 * read by the stand-in KJDB.
 */
package org.kymjs.kjframe.database.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /** Table name. */
    String name();
}
