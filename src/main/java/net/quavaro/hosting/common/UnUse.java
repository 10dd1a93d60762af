/*
 * Declares an empty class with no fields, methods or behavior.
 */
package net.quavaro.hosting.common;

public class UnUse {}
