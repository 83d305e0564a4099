/*
 * Mutable holder for the fields of an order to sign: every field is a String that starts null and
 * is read or written only through its getter and setter pair, with no parsing or checks. No
 * toString is defined, so printing the object shows Object's default identity text rather than the
 * fields.
 */
package cn.dalrabex.h5.model;

/**
 * Order to sign for the H5 WeChat pay (WebViewManager.getWXParams).
 */
public class SignParam {
	private String appId;
	private String appKey;
	private String cpOrderId;
	private String ext;
	private String goodsName;
	/**
	 * Kept as text, so whatever amount format the caller sets is passed on unchanged.
	 */
	private String price;
	private String type;
	private String uid;
	private String version;
	private String serviceUrl;
	private String serviceType;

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

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
