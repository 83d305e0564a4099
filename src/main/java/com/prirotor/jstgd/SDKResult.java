/*
 * Holds one SDK result; the constructor sets type, code, sid and uid, leaving ext as an empty
 * string.
 */
package com.prirotor.jstgd;

public class SDKResult {
	public int type = 0;
	public int code = -1;
	public String sid = "";
	public String uid = "";
	public String ext = "";
	public SDKResult(int type,int code,String sid,String uid)
	{
		super();
		this.type = type;
		this.code = code;
		this.sid = sid;
		this.uid = uid;
	}
}
