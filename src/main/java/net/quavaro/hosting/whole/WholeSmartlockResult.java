/*
 * Wrapper that carries one lock record, a WholeSmartlockInfo, in its house field.
 */
package net.quavaro.hosting.whole;

public class WholeSmartlockResult {

	public WholeSmartlockInfo house;

}
