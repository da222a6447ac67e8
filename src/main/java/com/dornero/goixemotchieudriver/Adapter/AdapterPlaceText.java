package com.dornero.goixemotchieudriver.Adapter;

/**
 * Only declared as a field type in MapsActivity.
 */
public class AdapterPlaceText {
}
