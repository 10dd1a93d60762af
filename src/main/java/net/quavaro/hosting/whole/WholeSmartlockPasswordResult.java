/*
 * Wrapper that carries a single password record in its pwd field.
 */
package net.quavaro.hosting.whole;

public class WholeSmartlockPasswordResult {

	public WholeSmartlockPasswordInfo pwd;

}
