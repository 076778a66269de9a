/*
 * Click handler whose behaviour is fixed by the variant given at construction: variants 0 and 1 do
 * nothing, and any other value only reads a static field of PrimaryButtonWrap.
 */
package app.esim.order;

import android.view.View;

import com.brirevio.nomad.mobile.android.ui.PrimaryButtonWrap;

public final class PrimaryButtonClickListener implements View.OnClickListener {
   public final int variant;

   public PrimaryButtonClickListener(int variant) {
      this.variant = variant;
   }

   @Override
   public final void onClick(View view) {
      switch(this.variant) {
         case 0:
         case 1:
            break;
         default: {
            // Reading the field only makes sure PrimaryButtonWrap is initialized.
            int initTrigger = PrimaryButtonWrap.initTrigger;
            break;
         }
      }
   }
}
