package com.belvimex.xy.patient.ui.cell.locationcity.item;

/**
 * 定位功能。*/
public final class CityItem extends BaseCity {
	/** 名称简拼。 */
	private char letter;
	/** 名称。 */
	private String name;
	/** 地区ID */
	private int areaId;

	public final int getAreaId() {
		return areaId;
	}

	public final void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	/**
	 * SectionCityAdapter groups by this char: 'A' to 'Z' each get a section, anything else falls
	 * into section 26.
	 */
	public final void setLetter(char letter) {
		this.letter = letter;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final char getLetter() {
		return letter;
	}

}
