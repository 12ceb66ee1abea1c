/*
 * Holds one target's C and A codes and names behind private accessors, plus a public standardList
 * that getStandard and setStandard also expose.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class TargetEntity {
	
	//C目标
	private String cTargetName;
	private String cTargetCode;
	
	//A目标
	private String aTargetName;
	private String aTargetCode;
	/**
	 * Public and also reachable through getStandard and setStandard, so code may change the list
	 * either way. Those accessor names do not follow the field name.
	 */
	public List<StandardEntity> standardList;

	public String getaTargetName() {
		return aTargetName;
	}

	public void setaTargetName(String aTargetName) {
		this.aTargetName = aTargetName;
	}

	public String getaTargetCode() {
		return aTargetCode;
	}

	public void setaTargetCode(String aTargetCode) {
		this.aTargetCode = aTargetCode;
	}

	public String getcTargetName() {
		return cTargetName;
	}

	public void setcTargetName(String cTargetName) {
		this.cTargetName = cTargetName;
	}

	public String getcTargetCode() {
		return cTargetCode;
	}

	public void setcTargetCode(String cTargetCode) {
		this.cTargetCode = cTargetCode;
	}

	public List<StandardEntity> getStandard() {
		return standardList;
	}

	public void setStandard(List<StandardEntity> standard) {
		this.standardList = standard;
	}
}
