package com.lge.upnp.uda.service;

/**
 * State variable behind a native handle: one the stack made from a service description or an
 * event, or a new one made here to send in an event.
 */
public class StateVarInfo extends IStateVarInfo {
	private long m_ObjId;

	/**
	 * Loads the native library as ControlPoint and HostDevice do, since this class may be used
	 * before either of them.
	 */
	static {
		System.loadLibrary("lgupnp");
	}

	public StateVarInfo() {
		m_ObjId = JNIStateVarInfo.CreateNativeMethod();
	}

	public StateVarInfo(long ObjId) {
		m_ObjId = ObjId;
	}

	public long GetObjectId() {
		return m_ObjId;
	}

	public String getStateVariableName() {
		return JNIStateVarInfo.GetStateVariableName(m_ObjId);
	}

	public void setStateVariableName(String name) {
		JNIStateVarInfo.SetStateVariableName(m_ObjId, name);
	}

	public String getStateVariableValue() {
		return JNIStateVarInfo.GetStateVariableValue(m_ObjId);
	}

	public void setStateVariableValue(String value) {
		JNIStateVarInfo.SetStateVariableValue(m_ObjId, value);
	}

	public String getDataType() {
		return JNIStateVarInfo.GetDataType(m_ObjId);
	}

	public String getDefaultValue() {
		return JNIStateVarInfo.GetDefaultValue(m_ObjId);
	}

	public boolean getSendEvents() {
		return JNIStateVarInfo.GetSendEvents(m_ObjId);
	}

	public IAllowedValueRange getAllowedValueRange() {
		return JNIStateVarInfo.GetAllowedValueRange(m_ObjId);
	}

	public String[] getAllowedValueList() {
		return JNIStateVarInfo.GetAllowedValueList(m_ObjId);
	}
}
