/*
 * Data for one module tile; IconLoadTask shows name and content once ModuleAdapter.loadBitmap has
 * fetched the image at the icon URL.
 */
package com.tordetix.nsdk.privacy;

public class PrivacyModule {

	private int index;

	private String name;

	private String icon;

	private String content;


	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * Renders all four fields, index included, in a Modules{...} form.
	 */
	@Override
	public String toString() {
		return "Modules{" +
				"index=" + index +
				", name='" + name + '\'' +
				", icon='" + icon + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
