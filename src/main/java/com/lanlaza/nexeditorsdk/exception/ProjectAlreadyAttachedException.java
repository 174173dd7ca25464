package com.lanlaza.nexeditorsdk.exception;

/**
 * Thrown when a project item is already attached to a project and it is tried to be attached to another project.
 */
public class ProjectAlreadyAttachedException extends nexSDKException {
    private static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor.
	 * @see ProjectAlreadyAttachedException
	 */
    public ProjectAlreadyAttachedException(){
        // Fixed message; this exception carries no detail about which item or project.
        super("Item already attached to the project.");
    }

}
