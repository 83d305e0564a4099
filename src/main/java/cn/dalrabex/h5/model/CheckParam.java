/*
 * Mutable holder for the fields of an order lookup: each field starts null and is read or written
 * only through its getter and setter, with no checks on the values.
 */
package cn.dalrabex.h5.model;

/**
 * Order to look up after the H5 WeChat pay (WebViewManager.queryOrder).
 */
public class CheckParam {
	private String appId;
	private String appKey;
	private String goodsName;
	private String imei;
	private String mac;
	private String outTrade;
	private String type;
	private String version;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getOutTrade() {
		return outTrade;
	}

	public void setOutTrade(String outTrade) {
		this.outTrade = outTrade;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Lists every field except appKey, in an order that differs from the declarations, and prints
	 * unset fields as null; with only appId "a" set it gives CheckParam{appId=a, outTrade=null,
	 * goodsName=null, type=null, version=null, mac=null, imei=null}.
	 */
	@Override
	public String toString() {
		return "CheckParam{appId=" + appId + ", outTrade=" + outTrade + ", goodsName=" + goodsName + ", type=" + type
				+ ", version=" + version + ", mac=" + mac + ", imei=" + imei + "}";
	}
}
