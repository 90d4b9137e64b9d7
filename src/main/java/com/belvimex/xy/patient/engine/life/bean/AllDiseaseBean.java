/*
 * Wraps a JSON object whose data array holds department groups, each read into a
 * CategoryDiseaseBean. If the data property is missing, the list stays null and NON_NULL keeps it
 * out of the output.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AllDiseaseBean extends JacksonBeanBase{

	private List<CategoryDiseaseBean> data;

	public List<CategoryDiseaseBean> getData() {
		return data;
	}

	public void setData(List<CategoryDiseaseBean> data) {
		this.data = data;
	}
	
}
