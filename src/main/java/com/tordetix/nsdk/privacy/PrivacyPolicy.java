/*
 * Plain data holder for one policy entry: an int id and four strings (version, code, name, url),
 * each with a getter and setter and no checks.
 */
package com.tordetix.nsdk.privacy;

public class PrivacyPolicy {


	private int id;
	private String version;
	private String code;
	private String name;
	private String url;

	public int getId() {
		return id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}


	/**
	 * Prints every field, quoting the string ones; a null string shows as 'null'.
	 */
	@Override
	public String toString() {
		return "Policies{" +
				"id=" + id +
				", version='" + version + '\'' +
				", code='" + code + '\'' +
				", name='" + name + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
