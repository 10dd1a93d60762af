/*
 * Plain holder of three public string fields, with no behaviour.
 */
package net.quavaro.hosting.home;

public class VacantBreachInfo {
    public String count;
    public String tallytime;
    public String comprehensive;
}
