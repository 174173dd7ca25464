package com.lanlaza.nexeditorsdk.exception;

/**
 * Thrown when a project item is not attached to a Project.
 */
public class ProjectNotAttachedException extends nexSDKException {
    private static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor.
	 * @see ProjectNotAttachedException
	 */
    public ProjectNotAttachedException(){
        // Fixed message with no cause or item detail attached.
        super("Project item not attached.");
    }

}
