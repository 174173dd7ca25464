/*
 * Holds a named argument value in one of two modes, chosen by m_ObjId. When it is 0, the name and
 * value are kept in fields; when it is nonzero, reads and writes go to a native argument through
 * JNIArgument. The typed setters turn their input into a string with String.valueOf and always
 * update the local field, pushing the value to native only in handle mode. createNativeInstance
 * builds a native copy from the current getter values.
 */
package com.lge.upnp.uda.service;

public class Argument extends IArgument {
    /*-----------------------------------------------------------
        Private Data
    ------------------------------------------------------------*/
    private long m_ObjId;
    private String m_ArgName;
    private String m_ArgVal;

    public Argument() {
    	m_ObjId = 0;
    }
    
    public Argument(String argName, String argValue) {
    	m_ObjId = 0;
    	m_ArgName = argName;
    	m_ArgVal = argValue;
    }
    
    /**
     * Leaves the name and value fields null, so the getters depend on native.
     */
    public Argument(long ObjId) {
    	m_ObjId = ObjId;
    }

    public void setArgument(String argName, String argValue) {
    	if (m_ObjId == 0) {
	    	m_ArgName = argName;
	    	m_ArgVal = argValue;
    	}
    	else {
    		JNIArgument.SetArgumentName(m_ObjId, argName);
    		JNIArgument.SetArgumentValue(m_ObjId, argValue);
    	}
    }
    
    public void setArgumentName(String argName) {
    	if (m_ObjId == 0) {
	    	m_ArgName = argName;
    	}
    	else {
    		JNIArgument.SetArgumentName(m_ObjId, argName);
    	}
    }

    /**
     * In handle mode only native is updated, and the local field keeps its old value.
     */
    public void setArgumentValue(String argValue) {
    	if (m_ObjId == 0) {
    		m_ArgVal = argValue;
    	}
    	else {
    		JNIArgument.SetArgumentValue(m_ObjId, argValue);
    	}
    }

	/**
	 * Unlike setArgumentValue, the typed setters also store the value locally in handle mode,
	 * although getArgumentValue still reads from native there.
	 */
	public void setStringValue(String argStringValue) {
		m_ArgVal = argStringValue;
		
    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}
	}
	
	public void setIntValue(int argIntValue) {
		m_ArgVal = String.valueOf(argIntValue);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}		
	}

	public void setBoolean(boolean argBoolValue){
		m_ArgVal = String.valueOf(argBoolValue);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}		
	}
	
	public void setByteValue(byte argByteValue) {
		m_ArgVal = String.valueOf(argByteValue);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}		
	}
	
	/**
	 * For example, 2.0 becomes "2.0" and 1e10 becomes "1.0E10".
	 */
	public void setNumber(double argNumber) {
		m_ArgVal = String.valueOf(argNumber);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}		
	}
	
	public void setCharacter(char argChar) {

		m_ArgVal = String.valueOf(argChar);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}		
	}
	
	public void setFloat(float argFloatValue) {
		
		m_ArgVal = String.valueOf(argFloatValue);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}		
	}

	public void setDouble(double argDoubleVal) {

		m_ArgVal = String.valueOf(argDoubleVal);

    	if (m_ObjId != 0) {
    		JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
    	}				
	}
	
    /**
     * The native value arrives as bytes decoded with the platform default charset; a null array
     * gives null.
     */
    public String getArgumentValue() {
    	String str = null;
    	
    	if (m_ObjId != 0) {
    		byte[] arr = JNIArgument.GetArgumentValue(m_ObjId);
    	
    		if (arr != null) {
	    		str = new String(arr);
    		}
    	}
    	else {
    		str = m_ArgVal;
    	}
    	
        return str;
    }

    public String getArgumentName() {
		if (m_ObjId != 0) {
			return JNIArgument.GetArgumentName(m_ObjId);
		}
		else {
			return m_ArgName;
		}
    }

    /**
     * Direction, related variable and related variable info exist only for native arguments; a
     * Java-side argument returns null for all three.
     */
    public String getDirection() {
		if (m_ObjId != 0) {
			return JNIArgument.GetDirection(m_ObjId);
		}
		else {
			return null;
		}
	}

    public IStateVarInfo getRelStateVarInfo() {
		if (m_ObjId != 0) {
			return JNIArgument.GetRelatedStateVarInfo(m_ObjId);
		}
		else {
			return null;
		}
	} 
    
    public String getRelatedStateVariable() {
		if (m_ObjId != 0) {
			return JNIArgument.GetRelatedStateVariable(m_ObjId);
		}
		else {
			return null;
		}
	}

    /**
     * For a Java-side argument, direction and related variable are null and the state-variable
     * handle passed is 0; a non-null related info must be a StateVarInfo, or the cast throws
     * ClassCastException.
     */
    public long createNativeInstance() {
    	long objid;
    	
    	StateVarInfo statevarinfo = (StateVarInfo)getRelStateVarInfo();
    	if (statevarinfo != null) {
        	objid = JNIArgument.CreateNativeInstance(getArgumentName(), getDirection(), getRelatedStateVariable(), getArgumentValue(),
        			statevarinfo.GetObjectId());
    	}
    	else {
        	objid = JNIArgument.CreateNativeInstance(getArgumentName(), getDirection(), getRelatedStateVariable(), getArgumentValue(),
        			0);
    	}
    	
    	return objid;
    }
 
}
