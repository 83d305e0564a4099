/*
 * Holds one privacy response, filled field by field through setters. Only content, title,
 * policies, modules and buttons can be read back; status, msg, version and type appear only in
 * toString. Lists are kept as the caller passed them, without copying or wrapping.
 */
package com.tordetix.nsdk.privacy;

import java.util.List;

/**
 * Privacy response: status, message, version, texts, a type and lists of policies, modules and
 * buttons.
 */
public class PrivacyBean {

	private String status;
	private String msg;
	private String version;
	private String title;
	private String content;
	/**
	 * A primitive int, so it reads 0 until setType is called.
	 */
	private int type;
	/**
	 * Lists stay null until set; toString then prints null.
	 */
	private List<PrivacyPolicy> policies;
	private List<PrivacyModule> modules;
	private List<PrivacyButton> buttons;

	public void setType(int type) {
		this.type = type;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setPolicies(List<PrivacyPolicy> policies) {
		this.policies = policies;
	}


	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<PrivacyPolicy> getPolicies() {
		return policies;
	}


	public void setModules(List<PrivacyModule> modules) {
		this.modules = modules;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVersion(String version) {
		this.version = version;
	}


	public void setButtons(List<PrivacyButton> buttons) {
		this.buttons = buttons;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * Prints every field, with strings in quotes and lists through their own toString, so a null
	 * list prints as null.
	 */
	@Override
	public String toString() {
		return "PrivacyBean{"
				+ "status='" + status + '\''
				+ ", msg='" + msg + '\''
				+ ", version='" + version + '\''
				+ ", title='" + title + '\''
				+ ", content='" + content + '\''
				+ ", type=" + type
				+ ", policies=" + policies
				+ ", modules=" + modules
				+ ", buttons=" + buttons
				+ '}';
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * May return null when setModules was never called; callers must check before iterating.
	 */
	public List<PrivacyModule> getModules() {
		return modules;
	}

	public List<PrivacyButton> getButtons() {
		return buttons;
	}
}
