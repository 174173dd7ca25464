/*
 * Final class of int QoS levels: -1 means not available, and 0 to 4 are the defined kinds.
 */
package com.lge.upnp.uda.service;

public final class QoSType
{
	public static final int QOS_TYPE_NOTAVAILABLE = -1;
	public static final int QOS_TYPE_BEST_EFFORT = 0;
	public static final int QOS_TYPE_BACKGROUND = 1;
	public static final int QOS_TYPE_VIDEO = 2;
	public static final int QOS_TYPE_VOICE = 3;
	public static final int QOS_TYPE_CONTROL = 4;
}
