/*
 * Coroutine body that takes a country list, drops entries whose code repeats, and returns the rest
 * sorted with CountryModel's comparator. A null input gives null. create and invoke build a fresh
 * instance over the same list and run invokeSuspend. invokeSuspend finishes in one step without
 * suspending, so its return value is the coroutine's result.
 */
package shop;

import com.brirevio.nomad.mobile.android.domain.model.CountryModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.brirevio.nomad.mobile.android.data.shop.ShopRepository$distinctAndSortCountry$2",
   f = "ShopRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ShopDistinctSortCountries extends SuspendLambda implements Function2 {
   // The list is only read here. Deduplication and sorting both produce new lists.
   public final List<CountryModel> countries;

   public ShopDistinctSortCountries(List<CountryModel> countries, Continuation completion) {
      super(2, completion);
      this.countries = countries;
   }

   @NotNull
   @Override
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new ShopDistinctSortCountries(countries, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ShopDistinctSortCountries)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // distinct is null only when the input is null. An empty input yields an empty sorted list.
      List distinct;
      if (countries != null) {
         // keep the first country for each code
         HashSet codes = new HashSet<>();
         ArrayList unique = new ArrayList<>();
         for (CountryModel country : countries) {
            // HashSet.add returns false for a code already seen, so codes FR, DE, FR keep the
            // first FR and DE in input order. A null code counts as a single value as well.
            if (codes.add(country.getCode())) {
               unique.add(country);
            }
         }
         distinct = unique;
      } else {
         distinct = null;
      }

      // sortedWith returns a new list and is stable, so countries the comparator treats as equal
      // keep their deduplicated order.
      $result = distinct != null ? CollectionsKt.sortedWith(distinct, CountryModel.Companion.getComparator()) : null;
      return $result;
   }
}
