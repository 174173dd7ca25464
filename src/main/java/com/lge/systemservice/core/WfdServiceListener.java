/*
 * Bridges binder callbacks to subclass code: one stub, created per instance and returned by
 * getWfdServiceListener, forwards onSuccess and onFailure to the abstract methods.
 */
package com.lge.systemservice.core;

public abstract class WfdServiceListener {

    public abstract void onSuccess();
    public abstract void onFailure(int reason);

    private IWfdServiceListener internal = new IWfdServiceListener.Stub() {
        public void onSuccess() {
            WfdServiceListener.this.onSuccess();
        }

        public void onFailure(int reason) {
            WfdServiceListener.this.onFailure(reason);
        }
    };

	public IWfdServiceListener getWfdServiceListener() {
		return internal;
	}
}
