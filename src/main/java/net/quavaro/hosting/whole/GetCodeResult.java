/*
 * Plain data holder with four public string fields and no behaviour.
 */
package net.quavaro.hosting.whole;

public class GetCodeResult {

    public String status;
    public String msg;
    public String time;
    public String pwd;
}
