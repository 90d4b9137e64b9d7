package com.belvimex.xy.patient.ui.cell.locationcity.item;

import java.io.Serializable;

/**
 * An empty Serializable base type that CityItem extends.
 */
public class BaseCity implements Serializable {

}
