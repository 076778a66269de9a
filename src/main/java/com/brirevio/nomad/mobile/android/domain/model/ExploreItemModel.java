/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.brirevio.nomad.mobile.android.domain.model;

public class ExploreItemModel {
}
