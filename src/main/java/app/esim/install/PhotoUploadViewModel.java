/*
 * Holds an OrderRepository, a settable Bitmap, and LiveData for a message string and an image Uri
 * for views to observe.
 */
package app.esim.install;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;

import app.order.OrderRepository;

public final class PhotoUploadViewModel extends LoadingViewModel {

    public final OrderRepository repository = new OrderRepository();
    public Bitmap bitmap;

    public final MutableLiveData<String> message = new MutableLiveData<>();

    /**
     * Same object as message, not a copy.
     */
    public final MutableLiveData<String> messageData = message;

    public final MutableLiveData<Uri> imageUri = new MutableLiveData<>();

    public final MutableLiveData<Uri> imageUriData = imageUri;


}
