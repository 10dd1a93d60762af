/*
 * Holds a result with status, msg and locktype, each as a String.
 */
package net.quavaro.hosting.share;

public class SmartmeterTypeResult {

    public String status;
    public String msg;
    public String locktype;
}
