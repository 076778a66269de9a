/*
 * Orders AreaCountryModel items by handing each pair, with the comparison given at construction,
 * to AreaCountryModel.compareWith and returning its result.
 */
package com.brirevio.nomad.mobile.android.domain.model;

import hy.p_2;

import java.util.Comparator;

/**
 * {@link Comparator} for sorting {@link AreaCountryModel}.
 */
public final class AreaCountryComparator implements Comparator {
  public final p_2 comparator;

  public AreaCountryComparator(
      AreaCountryModel.CountryComparison comparator
  ) {
    this.comparator = comparator;
  }

  @Override
  public final int compare(Object object1, Object object2) {
    return AreaCountryModel.compareWith(comparator, object1, object2);
  }
}
