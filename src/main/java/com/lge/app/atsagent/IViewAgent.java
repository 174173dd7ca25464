package com.lge.app.atsagent;

/**
 * Callbacks for an ATS view agent when its view is shown or hidden.
 */
public interface IViewAgent {

    public void onHide();

    public void onShow();

}
