/*
 * Parcelable base for payment data; each subclass reports its WalletProvider.
 */
package app.payments;

import app.parcel.ParcelableEntity;

public abstract class PaymentData implements ParcelableEntity {
    public abstract WalletProvider getProvider();
}
