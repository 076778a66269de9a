/*
 * Keeps the suspended state of PlaceDetailViewModel.loadPhotos; invokeSuspend stores the resume
 * value and re-enters loadPhotos with this object as its continuation.
 */
package app.travel;

import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey;

import xx.Continuation;

import zx.ContinuationImpl;
import zx.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.travel.TravelViewModel", f = "TravelViewModel.kt", l = {208}, m = "getPhotosSuspend")
public final class TravelPhotosContinuation extends ContinuationImpl {
  // Locals of loadPhotos saved across a suspension: the model, a string and the last evaluated
  // key.
  public PlaceDetailViewModel L$0;
  public String L$1;
  public LastPhotosAndCommentsEvaluatedKey L$2;
  public int label;
  public Object result;
  public final PlaceDetailViewModel viewModel;

  public TravelPhotosContinuation(PlaceDetailViewModel placeDetailViewModel, Continuation<? super TravelPhotosContinuation> continuation) {
    super((Continuation) continuation);
    this.viewModel = placeDetailViewModel;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Raises the sign bit of label, the usual Kotlin flag for a resumed call.
    this.label |= Integer.MIN_VALUE;
    return PlaceDetailViewModel.loadPhotos(this.viewModel, null, null, this);
  }
}
