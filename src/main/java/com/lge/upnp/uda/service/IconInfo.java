/*
 * Package-private IIconInfo backed by a native handle. Each getter forwards the stored id to the
 * matching JNIIconInfo call, so the Java side caches no icon data.
 */
package com.lge.upnp.uda.service;

class IconInfo extends IIconInfo
{
	/**
	 * Native object id passed unchanged to every JNIIconInfo call; it is assigned only in the
	 * constructor.
	 */
	private long m_ObjId;

	public IconInfo(long ObjId)
	{
		m_ObjId = ObjId;
	}

    @Override
	public String getMimeType()
	{
		return JNIIconInfo.GetMimeType(m_ObjId);
	}

    @Override
	public String getWidth()
	{
		return JNIIconInfo.GetWidth(m_ObjId);
	}

    @Override
	public String getHeight()
	{
		return JNIIconInfo.GetHeight(m_ObjId);
	}

    @Override
	public String getDepth()
	{
		return JNIIconInfo.GetDepth(m_ObjId);
	}

    @Override
	public String getUrl()
	{
		return JNIIconInfo.GetUrl(m_ObjId);
	}
}
