/*
 * Sorts RegionModel items by casting both arguments and delegating to the regional comparator from
 * RegionModel's companion; arguments of other types throw ClassCastException.
 */
package com.brirevio.nomad.mobile.android.domain.model;

import java.util.Comparator;

/**
 * {@link Comparator} for sorting {@link RegionModel}.
 */
public final class RegionComparator implements Comparator {
  @Override
  public final int compare(Object object1, Object object2) {
    return RegionModel.Companion.getRegionalComparator().compare((RegionModel) object1, (RegionModel) object2);
  }
}
