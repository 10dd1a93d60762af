/*
 * Outcome callbacks for Auth; each method does nothing unless overridden.
 */
package net.quavaro.hosting.common.authentication;

public abstract class AuthBack {
    public void onSuccess() {
    };

    public void onFailure(String t) {
    };
    
    public void onError(String t){
    	
    }
}
