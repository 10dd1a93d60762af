/*
 * Reply holder with only a status string and a message.
 */
package net.quavaro.hosting.centralized.Bean;

public class NoDataResult {
    public String status;
    public String msg;
}
