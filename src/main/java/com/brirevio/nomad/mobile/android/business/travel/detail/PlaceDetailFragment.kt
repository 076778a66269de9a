package com.brirevio.nomad.mobile.android.business.travel.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel

// Orders user says by vote count, highest first; a missing count counts as 0
internal val UserSayVoteCountDescending = Comparator<PlaceUserSayItemModel> { first, second ->
    compareValues(second.voteCount ?: 0, first.voteCount ?: 0)
}

internal fun LiveDataObserverWrapper(onChanged: (it: Any?) -> Unit): Observer<Any?> =
    Observer(onChanged)

/**
 * Throws IllegalStateException when the fragment was created without arguments.
 */
internal fun ArgumentsProvider(fragment: Fragment): Bundle =
    fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

/**
 * Throws IllegalArgumentException when travel_graph is not on the back stack.
 */
internal fun NavGraphProvider(fragment: Fragment): NavBackStackEntry =
    fragment.findNavController().getBackStackEntry(R.id.travel_graph)

/**
 * The Lazy defers looking up the back stack entry until the store is first needed.
 */
internal fun ViewModelStoreProvider(backStackEntry: Lazy<NavBackStackEntry>): ViewModelStore =
    backStackEntry.value.viewModelStore

internal fun CreationExtrasProvider(backStackEntry: Lazy<NavBackStackEntry>): CreationExtras =
    backStackEntry.value.defaultViewModelCreationExtras

internal fun ViewModelFactoryProvider(backStackEntry: Lazy<NavBackStackEntry>): ViewModelProvider.Factory =
    backStackEntry.value.defaultViewModelProviderFactory

internal fun FragmentProvider(fragment: Fragment): Fragment = fragment

/**
 * Throws ClassCastException when the factory returns something that is not a ViewModelStoreOwner.
 */
internal fun OwnerProvider(provideFactory: () -> Any): ViewModelStoreOwner =
    provideFactory() as ViewModelStoreOwner

internal fun OwnerStoreProvider(owner: Lazy<ViewModelStoreOwner>): ViewModelStore =
    owner.value.viewModelStore

// Falls back to empty extras when the owner provides no defaults
internal fun OwnerExtrasProvider(owner: Lazy<ViewModelStoreOwner>): CreationExtras =
    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty

// Falls back to the fragment's factory when the owner provides none
internal fun OwnerFactoryProvider(
    fragment: Fragment,
    owner: Lazy<ViewModelStoreOwner>
): ViewModelProvider.Factory =
    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
