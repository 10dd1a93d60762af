/*
 * Holds a custom permission name as a string constant.
 */
package net.quavaro.hosting;

public final class Manifest {
    public static final class permission {
        public static final String jiangyu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.net.quavaro.jiangyu";
    }
}
