/*
 * Keeps the suspended state of PlaceDetailViewModel.loadUserSay; invokeSuspend stores the resume
 * value and re-enters loadUserSay with this object as its continuation.
 */
package app.travel;

import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey;

import xx.Continuation;

import zx.ContinuationImpl;
import zx.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.travel.TravelViewModel", f = "TravelViewModel.kt", l = {110}, m = "getUserSaySuspend")
public final class TravelUserSayContinuation extends ContinuationImpl {
  // Locals of loadUserSay saved across a suspension: the model, two strings and the last evaluated
  // key.
  public PlaceDetailViewModel L$0;
  public String L$1;
  public String L$2;
  public LastUserSayEvaluatedKey L$3;
  public int label;
  public Object result;
  public final PlaceDetailViewModel viewModel;

  public TravelUserSayContinuation(PlaceDetailViewModel placeDetailViewModel, Continuation<? super TravelUserSayContinuation> continuation) {
    super((Continuation) continuation);
    this.viewModel = placeDetailViewModel;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Raises the sign bit of label, the usual Kotlin flag for a resumed call.
    this.label |= Integer.MIN_VALUE;
    return PlaceDetailViewModel.loadUserSay(this.viewModel, null, null, null, this);
  }
}
