/*
 * Holds only a public status string, null until assigned.
 */
package net.quavaro.hosting.home;

public class DeleteResult {
    public String status;
}
