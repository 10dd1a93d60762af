/*
 * Holds a result with an integer status and a msg text.
 */
package net.quavaro.hosting.share;

public class SmartmeterChangeResult {

    public int status;
    public  String msg;
}
