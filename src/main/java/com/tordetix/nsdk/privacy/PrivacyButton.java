/*
 * Data for one adapter button. ButtonAdapter compares index with position + 1, shows name and uses
 * highLight to choose the background; ButtonClickListener reports type as a string.
 */
package com.tordetix.nsdk.privacy;

public class PrivacyButton {
	private int index;
	private String name;
	private int type;
	private boolean highLight;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHighLight(boolean highLight) {
		this.highLight = highLight;
	}

	public String getName() {
		return name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}


	public boolean isHighLight() {
		return highLight;
	}

	@Override
	public String toString() {
		return "Buttons{" +
				"index=" + index +
				", name='" + name + '\'' +
				", type=" + type +
				", highLight=" + highLight +
				'}';
	}
}
